package com.teltavik.manga.base.db.beans;

/**
 * Reading position of one book: the chapter reached (progress), how far into it (percent, 0 to 1)
 * and the seconds read in the session that saved it.
 */
public class ReadHistoryBean {
    private int bookId;
    private int progress;
    private double percent;
    private int time;
    private String bookName;
    private String cover;
    private String chapterName;
    /** When the book was last read, millis since the epoch. */
    private long updateTime;

    public int getBookId() {
        return bookId;
    }

    public double getPercent() {
        return percent;
    }

    public int getProgress() {
        return progress;
    }

    public int getTime() {
        return time;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTime(int time) {
        this.time = time;
    }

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

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
