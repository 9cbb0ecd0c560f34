/*
 * Wraps one row of the discover index list for a multi-type adapter. The adapter asks getItemType
 * which layout to use, and the row carries a discover item, a banner list and a span size. All
 * values come from the constructor. Type, span and item can be changed later, but the banner list
 * cannot.
 */
package com.teltavik.manga.page.discover.bean;

import com.teltavik.manga.base.beans.ViewBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DiscoverIndexMultiItem implements MultiItemEntity, ViewBean {
    /**
     * These constants are the values meant for itemType, but nothing here checks that a
     * constructed row uses one of them.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_SECTION_HOT = 1;
    public static final int TYPE_SECTION_SPECIAL = 3;
    public static final int TYPE_INDEX = 4;
    public static final int TYPE_CLASSIFY_TAG = 5;
    public static final int SPAN_SIZE_1 = 1;
    private int itemType;
    private int spanSize;
    private DiscoverModel.Items item;
    private List<DiscoverBannerBean> banners;

    public DiscoverIndexMultiItem(int itemType, int spanSize, DiscoverModel.Items item, List<DiscoverBannerBean> banners) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.item = item;
        this.banners = banners;
    }

    public List<DiscoverBannerBean> getBanners() {
        return banners;
    }

    public DiscoverModel.Items getItem() {
        return item;
    }

    /**
     * Required by MultiItemEntity; the adapter uses this value to pick the row's layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setItem(DiscoverModel.Items item) {
        this.item = item;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
