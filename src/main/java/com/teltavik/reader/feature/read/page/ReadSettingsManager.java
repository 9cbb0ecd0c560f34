package com.teltavik.reader.feature.read.page;

import com.blankj.utilcode.util.ConvertUtils;
import com.teltavik.manga.page.novel.model.PageStyle;

import app.novel.settings.store.BookSettings;

/**
 * The layout values the pages are split and drawn with. Text size and line ratio are kept in
 * BookSettings; the page style here is the one on screen (the night style while night mode is
 * on), which is not stored.
 */
public class ReadSettingsManager {

    /**
     * One instance, shared by everything that lays out pages.
     */
    private static final ReadSettingsManager INSTANCE = new ReadSettingsManager();

    /**
     * Null means none set: getPageStyle then falls back to the stored style.
     */
    public PageStyle pageStyle;
    /** Extra space between lines, in dp. */
    public int lineSpacing;

    public static ReadSettingsManager getInstance() {
        return INSTANCE;
    }

    /** Space above the text of a page, in px. */
    public int getTopSpacing() {
        // The dp value is turned into px with the device's density, so the px value differs from
        // device to device.
        return ConvertUtils.dp2px(16);
    }

    public int getTextSize() {
        // Read from BookSettings on each call, so a change made there shows at once.
        return BookSettings.getInstance().getTextSize();
    }

    public void setTextSize(int textSize) {
        // Written through to BookSettings, so it is kept.
        BookSettings.getInstance().setTextSize(textSize);
    }

    public float getLineRatio() {
        return BookSettings.getInstance().getSpacingRatio();
    }

    public void setLineRatio(float lineRatio) {
        BookSettings.getInstance().setSpacingRatio(lineRatio);
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public PageStyle getPageStyle() {
        // The stored style that matches the current night setting; setPageStyle(null) brings it
        // back.
        return pageStyle != null ? pageStyle
                : BookSettings.getInstance().getPageStyle(BookSettings.getInstance().isNightMode());
    }

    public void setPageStyle(PageStyle pageStyle) {
        this.pageStyle = pageStyle;
    }
}
