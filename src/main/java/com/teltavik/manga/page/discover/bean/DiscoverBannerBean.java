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
}
