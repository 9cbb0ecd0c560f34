/*
 * Runs the first-recommendation page as two chained requests. onCreate shows the loading dialog
 * and fetches the recommended books. Only if that succeeds are the books shown and the bookshelf
 * fetched, and the shelf answer goes to the view's onLoadSuccess. A failed first request shows the
 * network-error view; a failed shelf request is only logged. addToLibrary posts one book id and
 * either tells the view of success or shows the error message. Every subscription is added to the
 * inherited compositeDisposable.
 */
package com.teltavik.manga.page.discover.mvp;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

import androidx.lifecycle.LifecycleOwner;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.reader.core.feature.discover.contract.RecommendPresenterContract;
import app.reader.core.feature.discover.contract.RecommendViewContract;

import io.reactivex.disposables.Disposable;

/**
 * Loads the first recommendation (book/first/recommend), then the shelf so the books already on
 * it show as added; adds a book to the shelf.
 */
public class RecommendPresenter extends BasePresenterImp<RecommendViewContract> implements RecommendPresenterContract {

    public RecommendPresenter(RecommendViewContract view) {
        super(view);
    }

    /** The first load, as soon as the page is created. */
    @Override
    public void onCreate(LifecycleOwner owner) {
        view.showLoadingDialog();
        loadRecommendData();
    }

    @Override
    public void loadRecommendData() {
        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .getFirstRecommend()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onRecommendLoaded, this::onLoadError);
        compositeDisposable.add(disposable);
    }

    private void onRecommendLoaded(CommonBeanWrapper<DiscoverItemBean> books) {
        // Clears any error view left by an earlier failed load before the new books are shown.
        view.hideEmptyErrorView();
        view.refreshRecommendData(books.items);
        // The shelf is requested only after the books are shown, so the view can mark the ones
        // already on it.
        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .getBookshelfIndex()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(view::onLoadSuccess, error -> LogUtils.e(error.getMessage()));
        compositeDisposable.add(disposable);
    }

    private void onLoadError(Throwable error) {
        LogUtils.e(error.getMessage());
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }

    @Override
    public void addToLibrary(int bookId) {
        JsonObject params = new JsonObject();
        // The body is a single-field JSON object, for example {"bookId":42}.
        params.addProperty("bookId", bookId);
        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .addBookshelf(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(added -> view.addToLibrarySuccess(), error -> view.showMessage(error.getMessage()));
        compositeDisposable.add(disposable);
    }
}
