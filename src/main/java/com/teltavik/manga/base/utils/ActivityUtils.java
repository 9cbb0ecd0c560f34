package com.teltavik.manga.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * Window setup shared by the screens.
 */
public class ActivityUtils {

    /**
     * A white status bar with dark icons.
     */
    public static void setup(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        // Dark status bar icons need Android 6 (M); earlier versions get only the white color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR keeps the flags already set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
