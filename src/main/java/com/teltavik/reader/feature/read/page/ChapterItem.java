package com.teltavik.reader.feature.read.page;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a chapter as the reader shows it: its lines, or, with lockStatus 1, the unlock
 * choices of a chapter not yet unlocked. pageIndex counts from 0 within the chapter.
 */
public class ChapterItem {
    public int bookId;
    public int chapterIndex;
    public String chapterName;
    public int pageIndex;
    public int pageCount;
    public List<String> lines = new ArrayList<>();
    /** 0 readable, 1 locked. */
    public int lockStatus;

    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public List<String> getLines() {
        return lines;
    }

    /**
     * Lines joined by newlines; no lines gives "".
     */
    public String getText() {
        return TextUtils.join("\n", lines);
    }

    /**
     * Share of the chapter before this page: page 3 of 10 gives 0.2, so percent times the page
     * count is the page index again.
     */
    public double getPercent() {
        // A chapter with no pages counts as 0 instead of dividing by zero.
        return pageCount == 0 ? 0 : (double) pageIndex / pageCount;
    }

    public String getHeaderTitle() {
        return chapterName;
    }

    public String getProgressText() {
        // A locked page shows no progress; otherwise pageIndex 2 of 10 reads "3/10".
        return lockStatus == 1 ? "" : (pageIndex + 1) + "/" + pageCount;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChapterItem)) {
            return false;
        }
        ChapterItem other = (ChapterItem) o;
        // Name, count and lines are left out: two pages match by position and lock state alone.
        return bookId == other.bookId && chapterIndex == other.chapterIndex
                && pageIndex == other.pageIndex && lockStatus == other.lockStatus;
    }

    @Override
    public int hashCode() {
        // Uses only the fields equals compares, so equal pages hash alike; overflow just wraps.
        return ((bookId * 31 + chapterIndex) * 31 + pageIndex) * 2 + lockStatus;
    }
}
