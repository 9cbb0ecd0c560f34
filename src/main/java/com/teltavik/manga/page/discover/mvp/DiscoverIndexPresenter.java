/*
 * Fetches the discover index for one index type and hands the whole model to the view, or shows a
 * network error if the request fails. Creation and refresh both go through loadIndexData, and
 * destruction disposes the latest request.
 */
package com.teltavik.manga.page.discover.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.page.discover.bean.DiscoverModel;

import com.blankj.utilcode.util.LogUtils;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import app.reader.core.feature.discover.contract.DiscoverIndexPresenterContract;
import com.teltavik.manga.page.discover.contract.DiscoverIndexView;

import io.reactivex.disposables.Disposable;

public class DiscoverIndexPresenter implements DiscoverIndexPresenterContract {

    public DiscoverIndexView view;
    public Disposable disposable;

    /**
     * Sent to the server as its decimal string, so 3 becomes "3".
     */
    public int indexType;

    public DiscoverIndexPresenter(DiscoverIndexView view, int indexType) {
        this.view = view;
        this.indexType = indexType;
    }

    private void onModelLoaded(DiscoverModel model) throws Exception {
        view.showData(model);
    }

    private void onLoadError(Throwable error) throws Exception {
        // The error is only logged before the view switches to its network-error state; nothing
        // here retries.
        LogUtils.e(error.getMessage());
        view.showNetworkError();
    }

    @Override
    public void loadIndexData() {
        fetchIndex();
    }

    public void fetchIndex(){
        // Each call overwrites disposable, so only the most recent request is disposed on destroy.
        disposable = ApiManager.getInstance()
                .getApi()
                .getDiscoverIndex(String.valueOf(indexType))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onModelLoaded, this::onLoadError);
    }

    @Override
    public void refresh() {
        loadIndexData();
    }

    /** The first load, as soon as the page is created. */
    @Override
    public void onCreate(LifecycleOwner owner) {
        loadIndexData();
    }

    /** A result that comes after the page is gone is dropped. */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
