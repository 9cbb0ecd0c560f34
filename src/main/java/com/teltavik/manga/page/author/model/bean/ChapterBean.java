package com.teltavik.manga.page.author.model.bean;

/**
 * One row of an author's chapter list. Chapters in state 1 or 3 are under review and cannot be
 * edited.
 */
public class ChapterBean {
    /**
     * The chapter's id; its number in the book is chapter.
     */
    public int id;
    public int state;
    /** Its number in the book and its title, as the chapter list shows them. */
    public int chapter;
    public String title;
}
