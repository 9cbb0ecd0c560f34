package com.teltavik.manga.page.discover.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * What the discover tab asks of its presenter.
 */
public interface DiscoverTabPresenterApi extends BasePresenter {

    /** Loads the sections (the tab strip) again, showing the loading state. */
    void fetchTabs();

    /** Syncs the notices of every push type when no type is cached for this device. */
    void loadPushMessage(String pushId, boolean force);

    /** Syncs the notices of the cached push type. */
    void setPushMessageType(int type);
}
