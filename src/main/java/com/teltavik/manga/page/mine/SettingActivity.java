/*
 * Wires three clicks on the settings layout: the back button finishes the activity, and the
 * auto-unlock and delete-account rows each start their screen through NavigationUtils.
 */
package com.teltavik.manga.page.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teltavik.manga.R;
import com.teltavik.manga.base.utils.NavigationUtils;

/**
 * Settings, opened from the mine tab: the list of books with auto-unlock and account deletion.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_setting);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        findViewById(R.id.setting_auto_unlock).setOnClickListener(
                v -> NavigationUtils.startActivity(this, AutoUnlockListActivity.class));
        findViewById(R.id.setting_delete_account).setOnClickListener(
                v -> NavigationUtils.startActivity(this, DeleteAccountActivity.class));
    }
}
