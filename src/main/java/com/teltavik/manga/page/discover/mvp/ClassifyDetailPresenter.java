/*
 * Loads the books of one category, sorted by the given sort type, in pages of 30. Each page goes
 * to the view either as a fresh list or as an appended page. offset is both the page cursor and
 * the flag that tells these apart, so any result arriving while offset is 0 is delivered as a
 * refresh. Creation triggers a refresh with a loading dialog, and destruction disposes the last
 * request.
 */
package com.teltavik.manga.page.discover.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.base.beans.CommonBeanWrapper;

import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import app.reader.core.feature.discover.contract.ClassifyDetailPresenterContract;
import app.core.module.page.discover.contract.ClassifyDetailView;

import io.reactivex.disposables.Disposable;

public class ClassifyDetailPresenter implements ClassifyDetailPresenterContract {

    public ClassifyDetailView view;
    public Disposable disposable;

    public int categoryId;
    public int sortType;

    public int offset = 0;
    public int pageSize = 30;

    public ClassifyDetailPresenter(ClassifyDetailView view, int categoryId, int sortType) {
        this.view = view;
        this.categoryId = categoryId;
        this.sortType = sortType;
    }

    private void onDataLoaded(CommonBeanWrapper model) throws Exception {
        // The branch is chosen before offset advances. With pageSize 30, a first page of 30 goes
        // to onRefreshSuccess with more available and sets offset to 30. A second page of 12 goes
        // to onLoadMoreSuccess with no more and sets offset to 42. An empty first page leaves
        // offset at 0.
        if (offset == 0) {
            view.onRefreshSuccess(model.items, model.items.size() < pageSize ? false : true);
        } else {
            view.onLoadMoreSuccess(model.items, model.items.size() < pageSize ? false : true);
        }
        offset += model.items.size();
    }

    private void onLoadError(Throwable error) throws Exception {
        // Refresh and load-more failures both show the same error state.
        view.showEmptyErrorView("", "1");
    }

    public void fetchPage() {
        // Each call replaces disposable, so onDestroy disposes only the latest request.
        disposable = ApiManager.getInstance()
                .getApi()
                .getClassifyBooks(categoryId, sortType, pageSize, offset)
                .compose(IoScheduler.transformer())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onDataLoaded, this::onLoadError);
    }

    @Override
    public void refresh() {
        view.showLoadingDialog();
        resetAndLoad();
    }

    @Override
    public void loadMore() {
        // The current offset is not reset, so loading continues after the last page received.
        fetchPage();
    }

    @Override
    public void resetAndLoad() {
        offset = 0;
        fetchPage();
    }

    /** The first load, as soon as the page is created. */
    @Override
    public void onCreate(LifecycleOwner owner) {
        refresh();
    }

    /** A result that comes after the page is gone is dropped. */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
