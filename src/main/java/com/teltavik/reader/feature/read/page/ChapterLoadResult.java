package com.teltavik.reader.feature.read.page;

import java.util.List;

/**
 * The reader's window of three chapters: the pages of the previous, current and next chapter
 * around chapterIndex (1-based). A window is null until its pages are known, and empty when there
 * is no such chapter.
 */
public class ChapterLoadResult {
    public int chapterIndex;
    public int totalChapters;
    public List<ChapterItem> prevPages;
    public List<ChapterItem> curPages;
    public List<ChapterItem> nextPages;

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getTotalChapters() {
        return totalChapters;
    }

    public void setTotalChapters(int totalChapters) {
        this.totalChapters = totalChapters;
    }

    public List<ChapterItem> getPrevPages() {
        return prevPages;
    }

    public void setPrevPages(List<ChapterItem> prevPages) {
        this.prevPages = prevPages;
    }

    public List<ChapterItem> getCurPages() {
        return curPages;
    }

    public void setCurPages(List<ChapterItem> curPages) {
        this.curPages = curPages;
    }

    public List<ChapterItem> getNextPages() {
        return nextPages;
    }

    public void setNextPages(List<ChapterItem> nextPages) {
        this.nextPages = nextPages;
    }

    /**
     * A window not yet known counts as no pages.
     */
    public int getPrevPageSize() {
        return prevPages == null ? 0 : prevPages.size();
    }

    public int getCurPageSize() {
        return curPages == null ? 0 : curPages.size();
    }

    /** The previous window and the current chapter are both known. */
    public boolean isPrevReady() {
        // Both are needed: the previous pages are placed in front of the current chapter's.
        return prevPages != null && curPages != null;
    }

    /** The next window and the current chapter are both known. */
    public boolean isNextReady() {
        return nextPages != null && curPages != null;
    }

    public boolean isLoaded() {
        // Known but empty still counts as not loaded.
        return curPages != null && !curPages.isEmpty();
    }

    /** Index of the current chapter's first page in the combined list (previous pages first). */
    public int getStartPosition() {
        // With 12 previous pages, the current chapter starts at position 12; 0 while they are
        // unknown.
        return getPrevPageSize();
    }
}
