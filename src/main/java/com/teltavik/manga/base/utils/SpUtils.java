package com.teltavik.manga.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.page.mine.bean.AccountBean;

/**
 * The app's saved values, in one SharedPreferences file, and the saved account that the screens
 * read (coins, bonus, free passes, VIP and author state, name and avatar).
 */
public class SpUtils {

    public static final String FILE_NAME = "manga_prefs";

    public static SharedPreferences prefs(Context context) {
        // Uses the application context, so the preferences never hold on to an activity.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences prefs() {
        return prefs(Utils.getApp());
    }

    /**
     * Stores a String, Integer, Long, Float or Boolean under its own type.
     */
    public static void put(Context context, String key, Object value) {
        // Each type is stored as its own preferences type. Reading with another type's getter
        // throws ClassCastException; for example, getInt on a key saved as a Long.
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other value is saved as its String.valueOf. A null value removes the key, so
            // later reads return the default.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes to disk in the background; the new value can be read in memory at once.
        editor.apply();
    }

    public static void put(String key, Object value) {
        put(Utils.getApp(), key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getInt(Utils.getApp(), key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(Utils.getApp(), key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * Saves the account the server returned, under the keys the screens read.
     */
    public static void saveAccount(AccountBean account) {
        // All fields go through one editor and one apply, so they are stored together. Read
        // balances with getInt and expiries with getLong, matching their types.
        prefs().edit()
                .putInt("user_id", account.getUserId())
                .putString("user_name", account.getNickname())
                .putString("user_avatar", account.getAvatar())
                .putString("user_email", account.getEmail())
                .putBoolean("is_visitor_login", account.isGuest())
                .putBoolean("is_author", account.isAuthor())
                .putInt("balance_coin", account.getCoin())
                .putInt("balance_bonus", account.getBonus())
                .putInt("balance_free_pass", account.getFreePass())
                .putInt("today_total", account.getTodayTotal())
                .putBoolean("is_vip_user", account.isVip())
                .putLong("is_vip_date_expire", account.getVipExpire())
                .putLong("is_vip_coin_vip_expire", account.getCoinVipExpire())
                .apply();
    }

    /** True when the app config hides chapter downloads (ConfigBean.downloadHidden). */
    public static boolean isDownloadHidden() {
        // Defaults to false, so downloads show until the config has been saved.
        return getBoolean("download_hidden", false);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    /** A VIP account whose VIP time has not run out. */
    public static boolean isVip() {
        // An expiry of 0 means no end date. With the flag true and an expiry in the past, this
        // gives false.
        long expire = getLong("is_vip_date_expire", 0);
        return getBoolean("is_vip_user", false) && (expire == 0 || expire > System.currentTimeMillis());
    }

    /** Ads are not shown to VIP accounts. */
    public static boolean isAdFree() {
        return isVip();
    }

    /** A coin-VIP account whose coin-VIP time has not run out. */
    public static boolean isCoinVip() {
        // Unlike isVip, there is no flag: an expiry of 0 or a past time is not coin-VIP.
        return getLong("is_vip_coin_vip_expire", 0) > System.currentTimeMillis();
    }

    /** Only VIP and coin-VIP accounts may collect the daily coins. */
    public static boolean canRequestDayCoins() {
        return isVip() || isCoinVip();
    }
}
