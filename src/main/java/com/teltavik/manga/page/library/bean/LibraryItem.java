package com.teltavik.manga.page.library.bean;

/**
 * One book on the user's shelf; progress is the chapter to open it at.
 */
public class LibraryItem {
    public int bookId;
    /**
     * Chapter to reopen at; percent gives the place within it.
     */
    public int progress;
    public String bookName;
    public String authorName;
    public String cover;
    public int chapterCount;
    /** How far into the chapter at progress, 0 to 1. */
    public double percent;
    /** True once the book was read; the newest read book leads the shelf as the continue card. */
    public boolean read;
}
