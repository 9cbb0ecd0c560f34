/*
 * Loads the book list of one genre tag a page at a time for its view. onCreate shows a loading
 * dialog and calls refresh, which resets offset to 0. loadMore keeps offset as it is. Both send
 * their request through fetchPage. Each answered page is routed to the view's refresh or load-more
 * callback, and offset then grows by the number of items the page held. Every request's disposable
 * is added to compositeDisposable from the base presenter.
 */
package com.teltavik.manga.page.genres.mvp;

import com.blankj.utilcode.util.LogUtils;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

import androidx.lifecycle.LifecycleOwner;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.core.common.page.genres.mvp.IGenresIndexPresenter;
import app.core.common.page.genres.mvp.IGenresIndexView;

import io.reactivex.disposables.Disposable;

/**
 * Pages through the books of one genre tag (categoryTag/list) by offset; a page shorter than
 * pageSize is the last.
 */
public class GenresIndexPresenter extends BasePresenterImp<IGenresIndexView> implements IGenresIndexPresenter {

    /**
     * tagId and typeId go unchanged into every request; offset counts the items received so far
     * and pageSize is how many are asked for each time.
     */
    public int tagId;
    public int typeId;
    public int offset = 0;
    public int pageSize = 20;

    public GenresIndexPresenter(IGenresIndexView view, int tagId, int typeId) {
        super(view);
        this.tagId = tagId;
        this.typeId = typeId;
    }

    /** The first load, as soon as the page is created. */
    @Override
    public void onCreate(LifecycleOwner owner) {
        view.showLoadingDialog();
        refresh();
    }

    @Override
    public void refresh() {
        offset = 0;
        fetchPage();
    }

    @Override
    public void loadMore() {
        fetchPage();
    }

    private void fetchPage() {
        // Fixed when the request is sent, because offset only changes once a page arrives; this
        // decides which view callback gets the answer.
        final boolean first = offset == 0;
        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .getClassifyBooks(tagId, typeId, pageSize, offset)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(page -> onPageLoaded(first, page), this::onLoadError);
        compositeDisposable.add(disposable);
    }

    private void onPageLoaded(boolean first, CommonBeanWrapper<DiscoverItemBean> page) {
        // A full page means more may follow: with pageSize 20, an answer of 20 items gives true,
        // while 7 items gives false and ends paging.
        boolean more = page.items.size() >= pageSize;
        if (first) {
            view.onRefreshSuccess(page.items, more);
        } else {
            view.onLoadMoreSuccess(page.items, more);
        }
        // Advanced after the view is told, so the next fetchPage starts where this page ended: two
        // full pages leave offset at 40.
        offset += page.items.size();
    }

    private void onLoadError(Throwable error) {
        LogUtils.e(error.getMessage());
        // Refresh and load-more failures both land here and show the same empty-error view with an
        // empty message.
        view.showEmptyErrorView("", "1");
    }
}
