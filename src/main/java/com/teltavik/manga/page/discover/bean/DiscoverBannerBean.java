package com.teltavik.manga.page.discover.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One banner. cmd is the scheme link a tap on the banner opens.
 */
public class DiscoverBannerBean implements ViewBean {
    private String cmd;

    public String getCmd() {
        return cmd;
    }

    private int id;
    private String title;
    private String cover;

    /**
     * Sent to the server as a string when the banner is clicked.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
