/*
 * Pages through the auto-unlock list from the server and lets the view turn auto-unlock on or off
 * for one item. loadList asks for pageSize items starting at offset. handleListResult then picks
 * refresh or load-more by whether offset is zero, and moves offset forward by the items received.
 * A second load started before the first returns therefore asks for the same offset.
 * switchAutoUnlock sends the toggle and, on success, stores a per-id flag in preferences; every
 * request is added to disposables.
 */
package com.teltavik.manga.page.mine.mvp;

import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.network.response.HttpResponse;

import com.teltavik.reader.common.track.AnalyticsEvent;
import com.teltavik.reader.common.track.EventTracker;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.utils.SpUtils;
import app.core.common.page.mine.contract.AutoUnlockListContract;
import app.core.common.page.mine.contract.AutoUnlockListView;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AutoUnlockListPresenter implements AutoUnlockListContract {

    public AutoUnlockListView view;
    public CompositeDisposable disposables;
    /**
     * Position of the next item to request; zero means the answer replaces the list instead of
     * extending it.
     */
    public int offset = 0;
    /**
     * Also the full-page threshold: a page of at least 30 items tells the view more may follow.
     */
    public int pageSize = 30;

    public AutoUnlockListPresenter(AutoUnlockListView view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadAutoUnlock() {
        // Uses the current offset, so repeated calls fetch successive pages.
        loadList();
    }

    @Override
    public void refresh() {
        offset = 0;
        loadList();
    }

    @Override
    public void switchAutoUnlock(int page, int id, int autoType) {
        view.showLoadingDialog();

        Disposable disposable = ApiManager.getInstance().getApi()
                .switchAutoUnlock(id, autoType)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(r -> handleAutoUnlockSwitched(autoType, id, page, r),
                        this::handleAutoUnlockSwitchError);

        disposables.add(disposable);
    }

    private void handleAutoUnlockSwitched(int autoType, int id, int page, HttpResponse r) throws Exception {
        // Enabling is tracked before the response code is checked, so an enable the server rejects
        // is tracked too.
        if (autoType == 1) {
            EventTracker.track(AnalyticsEvent.AUTO_UNLOCK_ENABLE);
        }

        view.hideEmptyErrorView();

        // Both 0 and 200 count as success.
        if (r.getCode() != 0 && r.getCode() != 200) {
            view.showMessage(r.getMessage(), r.getCode());
        } else {
            // On success the local flag follows autoType (1 on, 0 off), and so does the message.
            SpUtils.put("is_auto_unlock_" + id, autoType == 1);

            view.showMessage(autoType == 1 ? R.string.auto_unlock_turn_on : R.string.auto_unlock_turn_off);
            view.onSwitchAutoUnlockSuccess(page);
        }
    }

    private void handleAutoUnlockSwitchError(Throwable e) throws Exception {
        view.hideEmptyErrorView();
        view.showMessage(e.getMessage());
    }

    public void loadList() {
        Disposable disposable = ApiManager.getInstance().getApi()
                .getAutoUnlockList(offset, pageSize)
                .compose(IoScheduler.transformer())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::handleListResult,
                        this::handleListError);

        disposables.add(disposable);
    }

    private void handleListResult(CommonBeanWrapper wrapper) throws Exception {
        if (offset == 0) {
            view.onRefreshSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        } else {
            view.onLoadMoreSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        }

        // Offset grows by the items actually received, e.g. 0 → 30 → 42 after pages of 30 and 12.
        offset += wrapper.items.size();
    }

    private void handleListError(Throwable e) throws Exception {
        // A failed page leaves offset unchanged, so the next load asks for the same items again.
        view.showEmptyErrorView("", "1");
        LogUtils.e(e.getCause());
    }
}
