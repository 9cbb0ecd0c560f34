package com.teltavik.manga.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.teltavik.manga.page.h5.H5Activity;

/**
 * Opens the app's screens and web pages.
 */
public class NavigationUtils {

    public static final long FAST_CLICK_MILLIS = 500;
    /**
     * Shared by all callers: a click on one button can make a click on another count as fast.
     */
    public static long lastClickTime;

    public static void startActivity(Context context, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Outside an activity a new task is needed, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<? extends Activity> cls) {
        startActivity(context, cls, null);
    }

    /**
     * Opens a web page in the app's H5Activity.
     */
    public static void openUrl(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        startActivity(context, H5Activity.class, bundle);
    }

    /**
     * True for a click that comes within FAST_CLICK_MILLIS of the last one, which callers ignore.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime does not change when the clock is set. For example, clicks at 1000 and
        // 1300 ms make the second fast. Every call, fast or not, restarts the window.
        boolean fast = now - lastClickTime < FAST_CLICK_MILLIS;
        lastClickTime = now;
        return fast;
    }

    /**
     * True when the command needs no routing: an empty one does nothing.
     */
    public static boolean interceptCommand(Activity activity, String cmd) {
        // A non-empty command gives false, so the caller routes it.
        return cmd == null || cmd.trim().isEmpty();
    }
}
