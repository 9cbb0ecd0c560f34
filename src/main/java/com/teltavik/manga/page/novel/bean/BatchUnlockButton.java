/*
 * Holds two view flags, showOff and showDownload, both false until set, with no logic beyond
 * getters and setters.
 */
package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class BatchUnlockButton implements ViewBean {

    private boolean showOff;
    private boolean showDownload;

    public boolean isShowDownload() {
        return showDownload;
    }

    public boolean isShowOff() {
        return showOff;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public void setShowOff(boolean showOff) {
        this.showOff = showOff;
    }
}
