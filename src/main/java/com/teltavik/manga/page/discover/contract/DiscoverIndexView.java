package com.teltavik.manga.page.discover.contract;

import com.teltavik.manga.page.discover.bean.DiscoverModel;

import app.manga.core.base.mvp.BaseView;

/**
 * One section page of the discover tab: banners, columns and books.
 */
public interface DiscoverIndexView extends BaseView<DiscoverIndexPresenterApi> {

    void showData(DiscoverModel model);

    /**
     * Shown when the section could not be loaded; it carries no message.
     */
    void showNetworkError();
}
