package com.teltavik.manga.page.discover.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One tab of the discover page: the name shown on the tab and the code of the home page it loads.
 */
public class DiscoverTabNameBean implements ViewBean {
    private String homepageName;
    private int homepageCode;

    /**
     * Identifies the home page this tab loads; the name is only the tab's label.
     */
    public int getHomepageCode() {
        return homepageCode;
    }

    public String getHomepageName() {
        return homepageName;
    }
}
