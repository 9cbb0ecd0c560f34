package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * The user's reading today, in seconds, as the server counted it.
 */
public class ReadStatisticBean implements ViewBean {
    /**
     * Seconds, the same unit as ReadTaskBean.needTime; 600 is ten minutes.
     */
    private int todayReadTime;

    public int getTodayReadTime() {
        return todayReadTime;
    }
}
