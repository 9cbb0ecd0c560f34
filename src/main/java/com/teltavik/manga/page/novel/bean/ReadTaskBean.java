package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One reward task. Reading tasks have taskType 2 and are done after needTime seconds of reading
 * today; readType is what is reported when one is finished.
 */
public class ReadTaskBean implements ViewBean {
    /**
     * Only taskType 2 is a reading task, and needTime applies only to those.
     */
    private int taskType;
    private int readType;
    /**
     * Seconds of reading today; 300 means five minutes.
     */
    private int needTime;
    private boolean done;

    public int getNeedTime() {
        return needTime;
    }

    public int getReadType() {
        return readType;
    }

    public int getTaskType() {
        return taskType;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
