package com.teltavik.manga.base.book;

import com.teltavik.manga.base.event.BookEvent;

/**
 * Progress of a whole-book download: done of total files are ready.
 */
public class BookDownloadEvent extends BookEvent {
    public int done;
    public int total;

    /**
     * chapter stays 0, because this goes through the five-argument BookEvent constructor.
     */
    public BookDownloadEvent(String url, String name, String bookId, String path, String type, int done, int total) {
        super(url, name, bookId, path, type);
        this.done = done;
        this.total = total;
    }
}
