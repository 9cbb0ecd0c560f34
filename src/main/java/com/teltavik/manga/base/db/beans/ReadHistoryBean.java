/*
 * Carries one book's reading position to and from ReadHistoryDao: query fills bookId, progress,
 * percent, time and updateTime from a row, and insertReadHistory writes the first four, stamping
 * the time itself.
 */
package com.teltavik.manga.base.db.beans;

/**
 * Where the reader left a book: chapter (progress, 1-based), percent through it and seconds read.
 */
public class ReadHistoryBean {
    public int bookId;
    public int progress;
    public double percent;
    public int time;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * No read_history column holds these three, so a bean from ReadHistoryDao.query leaves them
     * null.
     */
    private String bookName;
    private String cover;
    private String chapterName;
    /** When the book was last read, millis since the epoch. */
    private long updateTime;

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public String getChapterName() {
        return chapterName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * insertReadHistory does not read this value; it stores the current time in update_time
     * instead.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
