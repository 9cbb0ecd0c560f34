package com.teltavik.manga.base.utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks of what the user types.
 */
public class ValidateUtils {

    /**
     * Null and empty text are never emails; the platform pattern decides the rest.
     */
    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
