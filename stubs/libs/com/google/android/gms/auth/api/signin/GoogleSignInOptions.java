// Stand-in for Google Sign-In's GoogleSignInOptions (com.google.android.gms.auth.api.signin),
// which is not served here.
package com.google.android.gms.auth.api.signin;

/**
 * Builder ignores requestIdToken and requestEmail; Google's build keeps both.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
