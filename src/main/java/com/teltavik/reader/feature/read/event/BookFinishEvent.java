package com.teltavik.reader.feature.read.event;

/**
 * Says that reading of a book is over; a reader open on that book closes.
 */
public class BookFinishEvent {
    /**
     * A reader closes only when its book has this id.
     */
    public final int bookId;

    public BookFinishEvent(int bookId) {
        this.bookId = bookId;
    }
}
