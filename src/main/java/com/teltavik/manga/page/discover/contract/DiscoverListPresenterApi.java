package com.teltavik.manga.page.discover.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * What the column list asks of its presenter.
 */
public interface DiscoverListPresenterApi extends BasePresenter {

    /**
     * Starts the column over from its first page.
     */
    void refresh();

    /**
     * Appends the next page.
     */
    void loadMore();
}
