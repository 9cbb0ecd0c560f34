/*
 * Holds one book of a list answer, with getters only: its int id, name, author, intro and cover.
 * The id is an int here, while ColumnBookInfo's items use a long.
 */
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

    private String bookName;
    private String authorName;
    private String intro;
    private String cover;

    public String getBookName() {
        return bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getIntro() {
        return intro;
    }

    public String getCover() {
        return cover;
    }
}
