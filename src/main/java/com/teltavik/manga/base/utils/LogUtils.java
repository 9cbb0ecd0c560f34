package com.teltavik.manga.base.utils;

import android.util.Log;

/**
 * The app's log, under one tag unless a caller names its own.
 */
public class LogUtils {

    public static final String TAG = "Manga";

    public static void d(String message) {
        // String.valueOf turns a null message into "null", because Log needs a non-null message.
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /** The reader's trace of paging and positions. */
    public static void debug(String message) {
        // Same tag and level as d, so these lines can be told apart only by their text.
        d(message);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
