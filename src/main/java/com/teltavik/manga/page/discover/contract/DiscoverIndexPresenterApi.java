package com.teltavik.manga.page.discover.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * What a discover section page asks of its presenter.
 */
public interface DiscoverIndexPresenterApi extends BasePresenter {

    /**
     * Loads the section page again; the result reaches the view through showData.
     */
    void refresh();
}
