package com.teltavik.manga.page.discover.contract;

import com.teltavik.manga.page.discover.bean.DiscoverModel;

import app.manga.core.base.mvp.BaseView;

/**
 * The discover tab: its tab strip of sections and the unread count of the inbox.
 */
public interface DiscoverTabView extends BaseView<DiscoverTabPresenterApi> {

    void showData(DiscoverModel discoverModel);

    /**
     * Number of inbox notices not yet read, shown on the tab.
     */
    void refreshNoReadMessageCount(int count);
}
