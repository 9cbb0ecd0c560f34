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
        // A new SimpleDateFormat on each call, since the class is not thread-safe. Names are
        // English whatever the device locale; the device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(timeMillis));
    }

    /** The month of a time in milliseconds, "MM". */
    public static String formatMonth(long timeMillis) {
        // The long is boxed to a Long here, so it is never null.
        return format(timeMillis, "MM");
    }

    /**
     * The English name of a month from 1 (January) to 12.
     */
    public static String getMonthName(int month) {
        // month - 1, because the array puts January at index 0. A month below 1 throws.
        return new java.text.DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1];
    }

    /** The short English name of a time's month, such as "Mar". */
    public static String getMonthText(long timeMillis) {
        return format(timeMillis, "MMM");
    }
}
