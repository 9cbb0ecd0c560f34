package com.teltavik.manga.page.author.model.bean;

/**
 * The id the server gave a newly created book.
 */
public class BookId {
    /**
     * Stays 0 if the response carried no bookId.
     */
    public int bookId;
}
