package com.teltavik.manga.base.analytics;

import android.util.Log;

/**
 * The app's event log: each event is written to the device log under its name and value.
 */
public class Analytics {

    public static final String TAG = "Analytics";

    public static void logEvent(String name, String value) {
        // Events go only to the device log; nothing here sends them off the device.
        Log.i(TAG, name + ": " + value);
    }

    public static void logEvent(String name) {
        Log.i(TAG, name);
    }
}
