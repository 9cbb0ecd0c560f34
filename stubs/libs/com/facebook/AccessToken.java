// Stand-in for the Facebook SDK's AccessToken (com.facebook),
// a sign-in service that does not run here.
package com.facebook;

public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
