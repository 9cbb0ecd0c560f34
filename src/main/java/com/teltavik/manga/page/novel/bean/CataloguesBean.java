package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One chapter of a book's catalogue. chapter is its 1-based number; free is true once it can be
 * read without unlocking; needCoin and needBonus are what unlocking it costs in coins or in bonus.
 * checked marks a chapter the user has read, when the bean is kept as read history.
 */
public class CataloguesBean implements ViewBean {
    public int bookId;
    /**
     * This is 1-based. ChapterTextCache finds the chapter's file by the prefix bookId-chapter-.
     */
    public int chapter;
    /**
     * In ChapterTextCache, a chapter that is not free and has no cached file shows as a single
     * locked page.
     */
    public boolean free;
    public int needCoin;
    public int needBonus;
    public boolean checked;

    public int getChapter() {
        return chapter;
    }

    public int getNeedBonus() {
        return needBonus;
    }

    public int getNeedCoin() {
        return needCoin;
    }

    public boolean isFree() {
        return free;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFree(boolean free) {
        this.free = free;
    }
}
