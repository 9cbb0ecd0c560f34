// Stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms.auth.api.signin), which is
// not served here: as on a device without Google Play services, every sign-in fails with
// API_NOT_CONNECTED (17).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return new Task<>(null, new ApiException(new Status(17)));
    }
}
