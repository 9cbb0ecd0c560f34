// Stand-in for the Facebook SDK's LoginManager (com.facebook.login),
// a sign-in service that does not run here:
// as on a device without Facebook, every login ends cancelled.
package com.facebook.login;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        // The manager is ignored here; the real SDK routes results through it.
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
