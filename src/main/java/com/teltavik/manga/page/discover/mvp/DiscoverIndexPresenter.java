package com.teltavik.manga.page.discover.mvp;

import com.teltavik.manga.page.discover.bean.DiscoverModel;

import d.d.a.a.r;
import app.common.api.ApiManager;
import app.reader.core.common.network.scheduler.SchedulerProvider;
import app.reader.core.common.network.transformer.IoScheduler;
import app.reader.core.feature.discover.contract.DiscoverIndexPresenterContract;
import app.reader.core.feature.discover.contract.DiscoverIndexView;

import io.reactivex.disposables.Disposable;

/**
 * Loads the discover index for one indexType, which is sent as a string.
 */
public class DiscoverIndexPresenter implements DiscoverIndexPresenterContract {

    public DiscoverIndexView view;
    public Disposable disposable;

    public int indexType;

    public DiscoverIndexPresenter(DiscoverIndexView view, int indexType) {
        this.view = view;
        this.indexType = indexType;
    }

    private void onModelLoaded(DiscoverModel model) throws Exception {
        view.showData(model);
    }

    private void onLoadError(Throwable error) throws Exception {
        r.n(error.getMessage());
        view.showLoadError();
    }

    @Override
    public void loadIndexData() {
        fetchIndex();
    }

    public void fetchIndex(){
        disposable = ApiManager.getInstance()
                .getApi()
                .getDiscoverIndex(String.valueOf(indexType))
                .e(SchedulerProvider.getInstance().mainThread())
                .e(IoScheduler.create())
                .x(this::onModelLoaded, this::onLoadError);
    }

    @Override
    public void refresh() {
        loadIndexData();
    }
}
