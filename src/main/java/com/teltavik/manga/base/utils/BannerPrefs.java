package com.teltavik.manga.base.utils;

/**
 * Flags that decide which tips and banners still show; kept in the app's preferences.
 */
public class BannerPrefs {

    public static final String KEY_SHELF_EDITED = "shelf_edited";

    /**
     * Set once the user has opened the shelf's edit mode, so the edit tip is not shown again.
     */
    public static void setShelfEdited(boolean edited) {
        SpUtils.putBoolean(KEY_SHELF_EDITED, edited);
    }
}
