/*
 * Fetches purchase records from the API in pages of PAGE_SIZE and keeps in loaded the offset where
 * the next page starts. onCreate asks for the first page, and loadFirstPage and loadNextPage both
 * go through load, which adds its subscription to the presenter's composite disposable. onPage
 * then sends the result to the refresh or load-more callback, depending on whether the request
 * began at offset zero. Any request failure shows the network error view.
 */
package com.teltavik.manga.page.mine.mvp;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.page.mine.bean.PurchaseHistoryBean;
import com.teltavik.manga.page.mine.contract.PurchaseHistoryPresenterContract;
import com.teltavik.manga.page.mine.contract.PurchaseHistoryViewContract;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;

import java.util.List;

/**
 * Loads the account's purchase records page by page: showLoading the first page, hideLoading the
 * next one.
 */
public class PurchaseHistoryPresenter extends BasePresenterImp<PurchaseHistoryViewContract>
        implements PurchaseHistoryPresenterContract {

    /**
     * Records asked for in each request, and the amount the offset grows by when a full page
     * arrives.
     */
    public static final int PAGE_SIZE = 20;
    /** Records loaded so far, the offset of the next page. */
    public int loaded;

    public PurchaseHistoryPresenter(PurchaseHistoryViewContract view) {
        super(view);
    }

    @Override
    public void onCreate(androidx.lifecycle.LifecycleOwner owner) {
        loadFirstPage();
    }

    @Override
    public void loadFirstPage() {
        load(0);
    }

    @Override
    public void loadNextPage() {
        load(loaded);
    }

    /**
     * The offset is captured in the success lambda so that onPage knows which page answered, even
     * if loaded changes meanwhile.
     */
    private void load(int offset) {
        compositeDisposable.add(ApiManager.getInstance().getApi()
                .listMembershipRecords(offset, PAGE_SIZE)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(page -> onPage(offset, page),
                        e -> view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1")));
    }

    private void onPage(int offset, CommonBeanWrapper<PurchaseHistoryBean> page) {
        List<PurchaseHistoryBean> items = page.getItems();
        // Example: offset 20 with 15 items gives loaded 35; a null list counts as zero items, so
        // loaded stays at the offset.
        loaded = offset + (items == null ? 0 : items.size());
        // With total 35 and loaded 35, hasMore is false and the list stops asking for more.
        boolean hasMore = loaded < page.getTotal();
        if (offset == 0) {
            view.onRefreshSuccess(items, hasMore);
        } else {
            view.onLoadMoreSuccess(items, hasMore);
        }
    }
}
