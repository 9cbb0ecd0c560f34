package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * Answer to adding a book to the shelf (and to a few one-time tasks): the bonus awarded, 0 when
 * none.
 */
public class AddBookshelf implements ViewBean {
    /**
     * An int field left unset reads 0, which is the same as no bonus.
     */
    private int awardAmount;

    public int getAwardAmount() {
        return awardAmount;
    }
}
