/*
 * A BookListAdapter over column books. setData replaces the list with the first page and
 * appendData adds a later page. Each call also stores whether more pages follow, and refreshes the
 * list.
 */
package com.teltavik.manga.page.discover.adapter;

import com.teltavik.manga.page.discover.bean.ColumnBookInfo;

import java.util.List;

/**
 * The books of a discover column. showScan is kept for the rows that show their read count.
 */
public class DiscoverListAdapter extends BookListAdapter<ColumnBookInfo.ColumnBookItem> {

    public final boolean showScan;

    public DiscoverListAdapter(boolean showScan) {
        this.showScan = showScan;
    }

    /**
     * canLoadMore ends up in hasMore. A null data list clears the books and still updates hasMore.
     */
    public void setData(List<ColumnBookInfo.ColumnBookItem> data, boolean canLoadMore) {
        replace(data, canLoadMore);
    }

    public void appendData(List<ColumnBookInfo.ColumnBookItem> data, boolean canLoadMore) {
        append(data, canLoadMore);
    }

    @Override
    public String nameOf(ColumnBookInfo.ColumnBookItem item) {
        return item.getBookName();
    }

    @Override
    public String authorOf(ColumnBookInfo.ColumnBookItem item) {
        return item.getAuthorName();
    }

    @Override
    public String introOf(ColumnBookInfo.ColumnBookItem item) {
        return item.getIntro();
    }
}
