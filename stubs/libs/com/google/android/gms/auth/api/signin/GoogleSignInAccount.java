// Stand-in for Google Sign-In's GoogleSignInAccount (com.google.android.gms.auth.api.signin),
// which is not served here.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private String idToken;
    private String email;

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }
}
