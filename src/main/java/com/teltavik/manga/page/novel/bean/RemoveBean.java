package com.teltavik.manga.page.novel.bean;

/**
 * Body of a remove-from-shelf request. bookId is a String here, as the shelf calls send it.
 */
public class RemoveBean {
    private String bookId;

    /**
     * Pass the id as text, for example "123" for book 123.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
