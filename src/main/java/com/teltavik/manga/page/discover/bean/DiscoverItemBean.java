package com.teltavik.manga.page.discover.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One book in a discover, category or recommend list.
 */
public class DiscoverItemBean implements ViewBean {
    private int bookId;

    public int getBookId() {
        return bookId;
    }
}
