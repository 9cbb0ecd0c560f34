/*
 * Holds one result's id, title, author and intro, with getters only; nothing in the class sets the
 * fields, so each stays 0 or null until filled from outside.
 */
package com.teltavik.manga.page.search.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One book found by a search.
 */
public class SearchBookBean implements ViewBean {
    private int bookId;

    public int getBookId() {
        return bookId;
    }

    private String bookName;
    private String authorName;
    private String intro;

    public String getBookName() {
        return bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getIntro() {
        return intro;
    }
}
