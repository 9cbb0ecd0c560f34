package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * Answer to a finished reward video: how many chapters of the book ads have unlocked so far.
 */
public class VideoRewardBean implements ViewBean {
    /**
     * A running total for the book, not what this one video added.
     */
    private int countAdUnlocked;

    public int getCountAdUnlocked() {
        return countAdUnlocked;
    }
}
