package com.teltavik.manga.page.author.model.bean;

/**
 * One chapter being written. The whole object is sent as the save request, so every field here
 * goes to the server. state 1 publishes, 4 submits for review and 5 keeps a draft. A bookId or
 * id of -1 marks a chapter that has not been saved yet; chapter is its number in the book.
 */
public class BookChapterBean {
    public int bookId;
    public int id;
    public int chapter;
    public int state;
    public String title;
    public String content;

    /**
     * bookId, id, chapter and state are all ints in this order; swapped arguments still compile.
     */
    public BookChapterBean(int bookId, int id, int chapter, int state, String title, String content) {
        this.bookId = bookId;
        this.id = id;
        this.chapter = chapter;
        this.state = state;
        this.title = title;
        this.content = content;
    }
}
