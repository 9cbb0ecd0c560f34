package com.teltavik.manga.page.discover.bean;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

/**
 * Books the search page offers before anything is searched: the hot list and the recommended list.
 */
public class SearchHotV2Bean implements ViewBean {
    /**
     * Hot and recommended books use DiscoverModel's item type, the same one the discover sections
     * use.
     */
    private List<DiscoverModel.Items.InnerItems> hotItems;
    private List<DiscoverModel.Items.InnerItems> recommendItems;

    public List<DiscoverModel.Items.InnerItems> getHotItems() {
        return hotItems;
    }

    public List<DiscoverModel.Items.InnerItems> getRecommendItems() {
        return recommendItems;
    }
}
