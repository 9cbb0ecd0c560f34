/*
 * Stores the reader's display settings through SpUtils, with a getter and setter pair for each
 * setting that share one key string. Nothing is cached in the object, so each getter reads the
 * stored value and falls back to a fixed default, or to BookDefaults for brightness, when nothing
 * has been saved. Callers reach one shared instance through getInstance.
 */
package app.novel.settings.store;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.page.novel.model.PageStyle;

import app.novel.core.common.util.BookDefaults;
import com.teltavik.manga.base.utils.SpUtils;

public class BookSettings {

    /**
     * This holder class is initialised on the first getInstance call, so INSTANCE is created then,
     * and only once.
     */
    public static class BookSettingsHolder {
        public static final BookSettings INSTANCE =  new BookSettings();

        public static BookSettings getInstance() {
            return INSTANCE;
        }
    }

    public static BookSettings getInstance() {
        return BookSettingsHolder.getInstance();
    }

    public BookSettings() {
    }

    public int getBrightness() {
        return SpUtils.getInt("shared_book_brightness", BookDefaults.getBrightness());
    }

    public void setBrightness(int brightness) {
        SpUtils.put(Utils.getApp(), "shared_book_brightness", brightness);
    }

    public boolean isHorizontalGuideShown() {
        // Reads true until setHorizontalGuideTips stores a different value.
        return SpUtils.getBoolean(Utils.getApp(), "shared_h_book_guide_tips", true);
    }

    public void setHorizontalGuideTips(boolean shown) {
        SpUtils.put(Utils.getApp(), "shared_h_book_guide_tips", shown);
    }

    public float getSpacingRatio() {
        return SpUtils.getFloat(Utils.getApp(), "shared_book_spacing_ratio", 0.8f);
    }

    public void setSpacingRatio(float ratio) {
        SpUtils.put(Utils.getApp(), "shared_book_spacing_ratio", ratio);
    }

    public boolean isNightMode() {
        return SpUtils.getBoolean(Utils.getApp(), "shared_book_night_mode", false);
    }

    public void setNightMode(boolean nightMode) {
        SpUtils.put(Utils.getApp(), "shared_book_night_mode", nightMode);
    }

    public int getPageMode() {
        return SpUtils.getInt(Utils.getApp(), "shared_book_page_mode", 2);
    }

    public void setPageMode(int pageMode) {
        SpUtils.put(Utils.getApp(), "shared_book_page_mode", pageMode);
    }

    public int getPreviousPageMode() {
        // Kept under its own key with the same default of 2, so it changes only through
        // setPreviousPageMode and never with setPageMode.
        return SpUtils.getInt(Utils.getApp(), "shared_book_page_mode_pre", 2);
    }

    public void setPreviousPageMode(int pageMode) {
        SpUtils.put(Utils.getApp(), "shared_book_page_mode_pre", pageMode);
    }

    public PageStyle getPageStyle() {
        // The style is saved as its ordinal, so reordering or removing PageStyle constants changes
        // what saved values mean.
        int pageStyleId = SpUtils.getInt("shared_book_page_style",
                PageStyle.BG_0.ordinal());
        // A saved ordinal that is not below values().length throws ArrayIndexOutOfBoundsException
        // here.
        return PageStyle.values()[pageStyleId];
    }

    public PageStyle getPageStyle(boolean nightMode) {
        // Night mode returns BG_NIGHT without overwriting the saved style, so the day style comes
        // back once night mode is turned off.
        if (nightMode) {
            return PageStyle.BG_NIGHT;
        } else {
            return getPageStyle();
        }
    }

    public void setPageStyle(PageStyle pageStyle) {
        SpUtils.put(Utils.getApp(), "shared_book_page_style", pageStyle.ordinal());
    }

    public int getTextFont() {
        return SpUtils.getInt(Utils.getApp(), "shared_book_text_font", 1);
    }

    public void setTextFont(int fontId) {
        SpUtils.put(Utils.getApp(), "shared_book_text_font", fontId);
    }

    public int getTextSize() {
        // Defaults to 16 until setTextSize stores a value.
        return SpUtils.getInt("shared_book_text_size", 16);
    }

    public void setTextSize(int textSize) {
        SpUtils.put(Utils.getApp(), "shared_book_text_size", textSize);
    }

    public boolean isVerticalGuideShown() {
        // Reads true until setVerticalGuideTips stores a different value; it is independent of the
        // horizontal guide flag.
        return SpUtils.getBoolean(Utils.getApp(), "shared_v_book_guide_tips", true);
    }

    public void setVerticalGuideTips(boolean shown) {
        SpUtils.put(Utils.getApp(), "shared_v_book_guide_tips", shown);
    }

}
