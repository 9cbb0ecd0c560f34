package com.teltavik.manga.page.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.teltavik.manga.page.mine.dialog.ForceLoginDialog;

/**
 * The sign-in choices for a visitor, shown as ForceLoginDialog; the screen closes with the dialog.
 */
public class WelcomeActivity extends AppCompatActivity {

    /** mode is the caller's reason (2: a visitor inside the app); the dialog is the same for each. */
    public static void start(Activity activity, int mode) {
        // mode is not passed on; each caller gets the same screen.
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, closing the dialog would leave an empty screen open. A rotation destroys
        // the fragment too, but the screen must survive it, so finish only when not changing
        // configuration.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (!isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        // After a recreation the fragment manager restores the dialog itself; showing it again
        // would stack a second one.
        if (savedInstanceState == null) {
            new ForceLoginDialog().show(getSupportFragmentManager());
        }
    }
}
