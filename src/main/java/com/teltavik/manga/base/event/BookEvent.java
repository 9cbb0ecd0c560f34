package com.teltavik.manga.base.event;

/**
 * Posted when a chapter file of a book is ready (decrypted) at path. type tells which job asked
 * for it: "book_read" for the reader, "book_batch_download" and "book_download" for downloads.
 */
public class BookEvent {
    public String url;
    public String name;
    /**
     * Held as a String here, while the history database keys books by an integer.
     */
    public String bookId;
    public String path;
    public String type;
    /**
     * Stays 0 when the event is built with the five-argument constructor.
     */
    public int chapter;

    public BookEvent(String url, String name, String bookId, String path, String type) {
        this(url, name, bookId, path, type, 0);
    }

    public BookEvent(String url, String name, String bookId, String path, String type, int chapter) {
        this.url = url;
        this.name = name;
        this.bookId = bookId;
        this.path = path;
        this.type = type;
        this.chapter = chapter;
    }

    @Override
    public String toString() {
        // url and name are left out.
        return "BookEvent{bookId=" + bookId + ", chapter=" + chapter + ", type=" + type + ", path=" + path + "}";
    }
}
