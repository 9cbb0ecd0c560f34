/*
 * Holds one inbox event and renders its start and end times as a "yyyy.MM.dd - yyyy.MM.dd" range
 * through DateUtils.format.
 */
package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.utils.DateUtils;

public class InboxEvent {
    public Long endTime;
    public int id;
    public String post_img;
    public String post_url;
    public int priority;
    public Long startTime;
    public int status;
    public String theme;

    public String timeStr() {
        return DateUtils.format(this.startTime, "yyyy.MM.dd") + " - " + DateUtils.format(this.endTime, "yyyy.MM.dd");
    }
}
