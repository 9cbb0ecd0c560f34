package com.teltavik.manga.page.novel.event;

/**
 * Chapters startChapter..endChapter (1-based, inclusive) of a book were unlocked with unlockType
 * (0 coins, 1 bonus, 3 coins and bonus, 2 a free pass).
 */
public class BookUnlockEvent {
    public int bookId;
    public int startChapter;
    public int endChapter;
    /**
     * Same values as ChapterUnlockView's PAY_ constants; keep the two in step.
     */
    public int unlockType;

    /**
     * Nothing checks that startChapter is not above endChapter; a single chapter has both equal.
     */
    public BookUnlockEvent(int bookId, int startChapter, int endChapter, int unlockType) {
        this.bookId = bookId;
        this.startChapter = startChapter;
        this.endChapter = endChapter;
        this.unlockType = unlockType;
    }

    public int getStartChapter() {
        return startChapter;
    }

    public int getEndChapter() {
        return endChapter;
    }

    public int getUnlockType() {
        return unlockType;
    }
}
