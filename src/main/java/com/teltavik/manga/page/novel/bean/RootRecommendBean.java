/*
 * Expandable top-level node of a node tree. It carries a book's id, cover and recommend flag, and
 * exposes its child nodes through getChildNode.
 */
package com.teltavik.manga.page.novel.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class RootRecommendBean extends BaseExpandNode {
    private String cover;
    private List<BaseNode> secondRecommendBeanData;
    private int bookId;
    private boolean isRecommend;

    public int getBookId() {
        return bookId;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return secondRecommendBeanData;
    }

    public String getCover() {
        return cover;
    }

    public List<BaseNode> getSecondRecommendBeanData() {
        return secondRecommendBeanData;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setSecondRecommendBeanData(List<BaseNode> secondRecommendBeanData) {
        this.secondRecommendBeanData = secondRecommendBeanData;
    }
}
