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
}
