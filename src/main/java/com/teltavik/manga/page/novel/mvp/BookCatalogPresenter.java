/*
 * Loads a book's table of contents for BookCatalogView and shows either the catalogue or a
 * network-error view. It keeps its one request in the public disposable field instead of a
 * composite. Its lifecycle hooks follow the owner: onCreate calls the empty initData, and
 * onDestroy passes that field to addDisposable through disposeRequests.
 */
package com.teltavik.manga.page.novel.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;
import app.novel.reader.common.account.MvpView;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import com.reader.core.page.novel.contract.BookCatalogPresenterBase;
import com.reader.core.page.novel.contract.BookCatalogView;

import io.reactivex.disposables.Disposable;

public class BookCatalogPresenter implements BookCatalogPresenterBase, MvpView {
    public final BookCatalogView view;
    public Disposable disposable;

    public BookCatalogPresenter(BookCatalogView bookCatalogView) {
        this.view = bookCatalogView;
    }

    @Override
    public void loadCatalog(int bookId) {
        // Each call overwrites disposable, so only the latest request is held for disposeRequests.
        // Earlier requests are no longer reachable from this class.
        disposable = ApiManager.getInstance().getApi().getBookCatalogues(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(bookDetailCataloguesBean -> {
                    onCatalogLoaded(bookDetailCataloguesBean);
                }, throwable -> {
                    onCatalogError(throwable);
                });
    }

    private void onCatalogError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }

    /**
     * The catalogue is delivered before the empty/error view is hidden.
     */
    private void onCatalogLoaded(BookDetailCataloguesBean bookDetailCataloguesBean) throws Exception {
        view.bookCatalogData(bookDetailCataloguesBean);
        view.hideEmptyErrorView();
    }

    public void disposeRequests() {
        addDisposable(disposable);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        initData();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        disposeRequests();
    }

    public void initData() {
    }
}
