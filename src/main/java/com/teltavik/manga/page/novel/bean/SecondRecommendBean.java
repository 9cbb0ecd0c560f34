/*
 * Child node in the recommendation tree. It holds one book's id, name, state with a display name,
 * library flag, read count, percent, progress, chapter, type list, score and intro.
 */
package com.teltavik.manga.page.novel.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class SecondRecommendBean extends BaseNode {
    private int bookId;
    private int state;
    private String stateName;
    private boolean onLibrary;
    /**
     * The read count and the score are both held as Strings rather than numbers.
     */
    private String nowReadCount;
    /**
     * The percent is a double and the progress an int; nothing in this class ties one to the
     * other.
     */
    private double percent;
    private int chapter;
    /**
     * Null until set. The getter returns this same list, so changes made through it change the
     * bean.
     */
    private List<String> types;
    private String bookName;
    private int progress;
    private boolean isRecommend;
    private String score;
    private String intro;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChapter() {
        return chapter;
    }

    public String getIntro() {
        return intro;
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

    public String getScore() {
        return score;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public List<String> getTypes() {
        return types;
    }

    public boolean isOnLibrary() {
        return onLibrary;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNowReadCount(String nowReadCount) {
        this.nowReadCount = nowReadCount;
    }

    public void setOnLibrary(boolean onLibrary) {
        this.onLibrary = onLibrary;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }


    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    /**
     * Always returns null, which makes this node a leaf with no children of its own.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
