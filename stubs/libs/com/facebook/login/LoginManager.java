// Stand-in for the Facebook SDK's LoginManager (com.facebook.login), which is not served here:
// as on a device without Facebook, every login ends cancelled.
package com.facebook.login;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.social.ResultCallback;
import app.social.ResultCallbackManager;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private ResultCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(ResultCallbackManager manager, ResultCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** The registered callback hears onCancel. */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /** The registered callback hears onCancel. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logInWithReadPermissions((Fragment) null, permissions);
    }
}
