package com.teltavik.manga.kotlin.ui.mine.model;

/**
 * One row of the free pass history. bookIsOnline tells whether the book can still be opened; when
 * it is false the row leads to the not-found page instead of the book.
 */
public class PassCardHistoryModel {
    /**
     * The book the row opens while bookIsOnline is true.
     */
    public long bookId;
    public String title;
    public boolean bookIsOnline;
}
