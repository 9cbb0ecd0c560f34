// Stand-in for Google Sign-In's GoogleSignInClient (com.google.android.gms.auth.api.signin),
// which is not served here.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    /** The sign-in screen's intent; no activity here answers it. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
