package com.teltavik.manga.page.library.bean;

/**
 * One book on the user's shelf; progress is the chapter to open it at.
 */
public class LibraryItem {
    public int bookId;
    public int progress;
}
