package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

/**
 * Everything the detail and reading pages show about one book. progress is the chapter the user
 * reached and percent how far into it (0 to 1). score is a decimal string such as "4.5", and
 * nowReadCount and rankPercent are ready for display. cid and types name the book's main
 * category; rank is its place there, 0 when unranked.
 */
public class BookDetailsBean implements ViewBean {
    private int bookId;
    private String bookName;
    private String intro;
    private int state;
    private String stateName;
    private int nowChapter;
    private int freeChapter;
    private boolean isFree;
    private String nowReadCount;
    /**
     * This is text, so parse it before comparing; as strings "4.5" sorts above "10".
     */
    private String score;
    /**
     * Check for 0 before showing a place, since 0 means unranked.
     */
    private int rank;
    private String rankCidName;
    private String rankPercent;
    private int cid;
    private List<String> types;
    private List<TagsBean> tags;
    private List<CataloguesBean> catalogues;
    private DiscoverBannerVO discoverBannerVO;
    private boolean onBookshelf;
    private boolean coinUnlocked;
    private int countAdUnlocked;
    /**
     * This is a chapter number, not a page; percent measures position within that chapter.
     */
    private int progress;
    /**
     * A fraction, not a percentage: 0.25 is a quarter of the way in.
     */
    private double percent;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public List<CataloguesBean> getCatalogues() {
        return catalogues;
    }

    public int getCid() {
        return cid;
    }

    public DiscoverBannerVO getDiscoverBannerVO() {
        return discoverBannerVO;
    }

    public int getFreeChapter() {
        return freeChapter;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * True when the whole book can be read free.
     */
    public boolean getIsFree() {
        return isFree;
    }

    public int getNowChapter() {
        return nowChapter;
    }

    public String getNowReadCount() {
        return nowReadCount;
    }

    public double getPercent() {
        return percent;
    }

    public int getProgress() {
        return progress;
    }

    public int getRank() {
        return rank;
    }

    public String getRankCidName() {
        return rankCidName;
    }

    public String getRankPercent() {
        return rankPercent;
    }

    public String getScore() {
        return score;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public List<String> getTypes() {
        return types;
    }

    public boolean isCoinUnlocked() {
        return coinUnlocked;
    }

    public boolean isOnBookshelf() {
        return onBookshelf;
    }

    /**
     * Only these five fields have setters, so every other value stays as loaded.
     */
    public void setCoinUnlocked(boolean coinUnlocked) {
        this.coinUnlocked = coinUnlocked;
    }

    public void setCountAdUnlocked(int countAdUnlocked) {
        this.countAdUnlocked = countAdUnlocked;
    }

    public void setOnBookshelf(boolean onBookshelf) {
        this.onBookshelf = onBookshelf;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * One tag of the book.
     */
    public static class TagsBean implements ViewBean {
        private int tagId;
        private String tagName;

        public int getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

    /**
     * The banner shown on the book's page: its image and the scheme link a tap opens.
     */
    public static class DiscoverBannerVO implements ViewBean {
        private String cover;
        private String cmd;

        public String getCmd() {
            return cmd;
        }

        public String getCover() {
            return cover;
        }
    }
}
