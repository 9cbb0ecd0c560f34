package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One batch-unlock option: chapterNum chapters for coinConsume coins, discount percent off (0 for
 * none). A row whose unlockChapterNum is -1 is drawn taller than the others.
 */
public class UnlockConsume implements ViewBean {
    private String unlockTypeDes;
    public int coinConsume;
    public int chapterNum;
    /**
     * A whole percent: 20 means 20% off.
     */
    public int discount;
    public int unlockChapterNum;

    public String getUnlockTypeDes() {
        return unlockTypeDes;
    }
}
