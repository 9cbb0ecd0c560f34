package com.teltavik.manga.page.discover.contract;

import com.teltavik.manga.page.discover.bean.ColumnBookInfo;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

/**
 * The books of one discover column, page by page; canLoadMore tells whether another page may follow.
 */
public interface DiscoverListView extends BaseView<DiscoverListPresenterApi> {

    /**
     * Replaces the books shown, whereas onLoadMoreSuccess adds its page after them.
     */
    void onRefreshSuccess(List<ColumnBookInfo.ColumnBookItem> data, boolean canLoadMore);

    void onLoadMoreSuccess(List<ColumnBookInfo.ColumnBookItem> data, boolean canLoadMore);
}
