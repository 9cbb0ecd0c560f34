package com.teltavik.manga.ui.shelf.event;

/**
 * A book was put on (or taken off) the bookshelf.
 */
public class AddBookshelfEvent {
    public int bookId;
    /**
     * False when the book was taken off.
     */
    public boolean onBookshelf;

    public AddBookshelfEvent(int bookId, boolean onBookshelf) {
        this.bookId = bookId;
        this.onBookshelf = onBookshelf;
    }
}
