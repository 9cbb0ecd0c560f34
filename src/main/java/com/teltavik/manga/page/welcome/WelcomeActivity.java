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

    public static void start(Activity activity, int mode) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (!isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        if (savedInstanceState == null) {
            new ForceLoginDialog().show(getSupportFragmentManager());
        }
    }
}
