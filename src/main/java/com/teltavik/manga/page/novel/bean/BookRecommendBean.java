package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One book offered when the user leaves the reader.
 */
public class BookRecommendBean implements ViewBean {
    /**
     * bookId is an int here, while RemoveBean carries it as a String.
     */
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
