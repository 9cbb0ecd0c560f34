package com.teltavik.manga.base.util;

import android.content.Context;

import com.teltavik.manga.base.utils.SpUtils;

/**
 * Saved values written by the download code, in the app's one preferences file.
 */
public class PrefsUtils {

    public static void putInt(Context context, String key, int value) {
        // Same file and keys as SpUtils, so SpUtils.getInt reads these values back.
        SpUtils.put(context, key, value);
    }
}
