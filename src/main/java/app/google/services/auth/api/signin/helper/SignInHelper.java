package app.google.services.auth.api.signin.helper;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

/**
 * Google sign-in: the intent that opens it and the account its result carries.
 */
public class SignInHelper {

    public final GoogleSignInClient client;

    public SignInHelper(GoogleSignInClient client) {
        this.client = client;
    }

    public static SignInHelper getClient(Activity activity, GoogleSignInOptions options) {
        return new SignInHelper(GoogleSignIn.getClient(activity, options));
    }

    public Intent signInIntent() {
        return client.getSignInIntent();
    }

    /** The signed-in account in a sign-in result, or its failure (ApiException). */
    public static Task<GoogleSignInAccount> accountFromIntent(Intent data) {
        return GoogleSignIn.getSignedInAccountFromIntent(data);
    }
}
