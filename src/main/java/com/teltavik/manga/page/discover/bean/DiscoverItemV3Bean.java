package com.teltavik.manga.page.discover.bean;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

/**
 * The books of one category, as the category list answers them.
 */
public class DiscoverItemV3Bean implements ViewBean {
    /**
     * The list shown for one category.
     */
    private List<DiscoverItemBean> items;

    public List<DiscoverItemBean> getItems() {
        return items;
    }
}
