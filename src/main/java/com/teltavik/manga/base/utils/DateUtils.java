package com.teltavik.manga.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them.
 */
public class DateUtils {

    /**
     * Formats a time in milliseconds with the given pattern; a null time gives "".
     */
    public static String format(Long timeMillis, String pattern) {
        if (timeMillis == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(timeMillis));
    }

    /** The month of a time in milliseconds, "MM". */
    public static String formatMonth(long timeMillis) {
        return format(timeMillis, "MM");
    }
}
