/*
 * Holds the id, name and cover of a book on the auto-unlock list, with getters only, so nothing in
 * it can be set from outside.
 */
package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One book that has auto-unlock turned on.
 */
public class AutoUnlockConfigBean implements ViewBean {
    private int bookId;
    private String bookName;
    private String cover;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }
}
