package com.teltavik.manga.base.utils;

/**
 * Whether the user closed the book pages' banner; once closed it stays hidden.
 */
public class BannerPrefs {

    /**
     * Stored in the app's preferences file; when unset it reads as false, so the banner shows.
     */
    public static final String KEY_BANNER_CLOSED = "book_banner_closed";
    private static final BannerPrefs INSTANCE = new BannerPrefs();

    public static BannerPrefs getInstance() {
        return INSTANCE;
    }

    public boolean isBannerClosed() {
        return SpUtils.getBoolean(KEY_BANNER_CLOSED, false);
    }

    public void setBannerClosed(boolean closed) {
        SpUtils.putBoolean(KEY_BANNER_CLOSED, closed);
    }

    public static final String KEY_SHELF_EDITED = "shelf_edited";

    /**
     * Set once the user has opened the shelf's edit mode, so the edit tip is not shown again.
     */
    public static void setShelfEdited(boolean edited) {
        // Kept in the app's preferences file, so it lasts across restarts until the app data is
        // cleared.
        SpUtils.putBoolean(KEY_SHELF_EDITED, edited);
    }
}
