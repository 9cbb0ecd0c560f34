package com.teltavik.manga.page.novel.model;

import com.teltavik.manga.R;

/**
 * The reading page's colours: a background and the text colour drawn on it. BookSettings stores
 * the ordinal, so new styles go before BG_NIGHT only with care for saved values.
 */
public enum PageStyle {
    BG_0(R.color.book_page_bg_0, R.color.book_page_font_0),
    BG_1(R.color.book_page_bg_1, R.color.book_page_font_1),
    BG_2(R.color.book_page_bg_2, R.color.book_page_font_2),
    BG_3(R.color.book_page_bg_3, R.color.book_page_font_3),
    /**
     * BG_NIGHT is last and has no style view in BookPageMenu, which gives the first four ordinals
     * to its four day style views; a new day style needs a view there too.
     */
    BG_NIGHT(R.color.book_page_bg_night, R.color.book_page_font_night);

    /**
     * Both fields hold color resource ids, not resolved colour values.
     */
    public final int bgResource;
    public final int textColor;

    PageStyle(int bgResource, int textColor) {
        this.bgResource = bgResource;
        this.textColor = textColor;
    }

    public int getBgResource() {
        return bgResource;
    }

    public int getTextColor() {
        return textColor;
    }
}
