package com.teltavik.manga.page.main.datasource;

/**
 * One tab of the main screen: its place (0 library, 1 discover, 2 genres, 3 mine), icon and name.
 */
public class TabBean {
    /**
     * The same index that MainActivity.start selects the pager page by.
     */
    private final int tabIndex;
    private final int tabImage;
    private final String tabText;

    /**
     * All fields are final, so a bean never changes once built.
     */
    public TabBean(int tabIndex, int tabImage, String tabText) {
        this.tabIndex = tabIndex;
        this.tabImage = tabImage;
        this.tabText = tabText;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /** A selector drawable: the icon of the selected tab differs. */
    public int getTabImage() {
        return tabImage;
    }

    public String getTabText() {
        return tabText;
    }
}
