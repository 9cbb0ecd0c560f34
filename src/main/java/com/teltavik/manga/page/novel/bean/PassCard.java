package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * The user's free passes that can unlock chapters of a book: how many there are.
 */
public class PassCard implements ViewBean {
    /**
     * Reads 0 when the user has no passes.
     */
    private int count;

    public int getCount() {
        return count;
    }
}
