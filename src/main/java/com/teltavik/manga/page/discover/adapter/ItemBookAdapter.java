/*
 * Shows DiscoverItemBean books in the shared book row by mapping each one to its name, author and
 * intro; paging and taps come from BookListAdapter.
 */
package com.teltavik.manga.page.discover.adapter;

import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

/**
 * A list of DiscoverItemBean books (categories, tags, genres).
 */
public class ItemBookAdapter extends BookListAdapter<DiscoverItemBean> {

    @Override
    public String nameOf(DiscoverItemBean item) {
        return item.getBookName();
    }

    @Override
    public String authorOf(DiscoverItemBean item) {
        return item.getAuthorName();
    }

    @Override
    public String introOf(DiscoverItemBean item) {
        return item.getIntro();
    }
}
