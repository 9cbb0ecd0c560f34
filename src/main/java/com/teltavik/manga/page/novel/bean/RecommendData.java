package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

/**
 * Books recommended on the last-read page; a null or empty list hides that section.
 */
public class RecommendData implements ViewBean {
    private List<LastReadRecommend.LastReadRecommendItem> items;

    /**
     * Null and empty both hide the section, so check for both.
     */
    public List<LastReadRecommend.LastReadRecommendItem> getItems() {
        return items;
    }
}
