/*
 * Pages the read history through the API and keeps in loaded the number of entries shown, so that
 * a load-more request asks from that offset. loadReadHistory resets loaded from the first page and
 * loadMoreReadHistory adds to it. The delete paths change it too: clearing all sets it to zero, a
 * single delete lowers it by one, and a batch delete reloads the first page. Each delete checks
 * the response through succeeded, then removes the same book ids from ReadHistoryDao before it
 * tells the view.
 */
package com.teltavik.manga.page.mine.mvp;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.db.ReadHistoryDao;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.base.network.response.HttpResponse;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.manga.core.page.mine.contract.ReadHistoryPresenter;
import app.manga.core.page.mine.contract.ReadHistoryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The account's read history from the server, newest first, a page at a time. Deleting also
 * forgets the local reading position of those books, so they open from the start again.
 */
public class ReadHistoryPresenterImpl extends BasePresenterImp<ReadHistoryView> implements ReadHistoryPresenter {

    /**
     * Entries requested per call, for the first page and for each page after it.
     */
    public static final int PAGE_SIZE = 20;
    /** How many entries the pages shown so far hold. */
    public int loaded;

    public ReadHistoryPresenterImpl(ReadHistoryView view) {
        super(view);
    }

    /**
     * Loads the first page again; a failure shows the network error in place of the list.
     */
    @Override
    public void loadReadHistory() {
        compositeDisposable.add(ApiManager.getInstance().getApi()
                .listReadHistory(0, PAGE_SIZE)
                .compose(IoScheduler.transformer())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(page -> {
                    if (view != null) {
                        // This replaces loaded rather than adding to it, since this is page one;
                        // 20 items with total 45 give loaded 20 and hasMore true.
                        loaded = items(page).size();
                        view.hideEmptyErrorView();
                        view.onRefreshSuccess(items(page), loaded < page.getTotal());
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
                    }
                }));
    }

    /**
     * Loads the page after those shown; a failure reports no further page.
     */
    public void loadMoreReadHistory() {
        compositeDisposable.add(ApiManager.getInstance().getApi()
                .listReadHistory(loaded, PAGE_SIZE)
                .compose(IoScheduler.transformer())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(page -> {
                    if (view != null) {
                        // Example: loaded 40 plus 5 items gives 45, and with total 45 hasMore
                        // turns false.
                        loaded += items(page).size();
                        view.onLoadMoreSuccess(items(page), loaded < page.getTotal());
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showMessage(R.string.txt_net_is_error);
                        // An empty page with hasMore false lets the list leave its load-more state
                        // instead of waiting.
                        view.onLoadMoreSuccess(Collections.emptyList(), false);
                    }
                }));
    }

    /**
     * A null item list becomes an empty one, so size() and the view callbacks never receive null.
     */
    private static List<ReadHistoryBean> items(CommonBeanWrapper<ReadHistoryBean> page) {
        return page.getItems() == null ? new ArrayList<>() : page.getItems();
    }

    /**
     * isAll clears the whole history; otherwise the books in ids go and the list loads again.
     */
    @Override
    public void deleteReadHistory(List<Integer> ids, boolean isAll) {
        if (isAll) {
            compositeDisposable.add(ApiManager.getInstance().getApi()
                    .clearReadHistory()
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(response -> {
                        if (succeeded(response)) {
                            ReadHistoryDao.getInstance().clear();
                            // The whole list is gone, so the next load-more offset starts again
                            // from zero.
                            loaded = 0;
                            view.onClearReadHistorySuccess();
                        }
                    }, this::onDeleteError));
        } else if (ids != null && !ids.isEmpty()) {
            // After a batch delete the offsets shown no longer match the server's, so the first
            // page is fetched again instead of adjusting loaded.
            delete(ids, this::loadReadHistory);
        }
    }

    @Override
    public void deleteReadHistoryItem(int bookId) {
        delete(Collections.singletonList(bookId), () -> {
            // One entry fewer is shown, so the next page starts one earlier; the clamp keeps
            // loaded from dropping below zero.
            loaded = Math.max(0, loaded - 1);
            view.onDelReadHistorySuccess(bookId);
        });
    }

    /**
     * Sends the ids as a JSON array under "bookIds". Local rows are removed and onDeleted runs
     * only when the server accepts, so a refused or failed request leaves local reading positions
     * and loaded unchanged.
     */
    private void delete(List<Integer> bookIds, Runnable onDeleted) {
        JsonObject params = new JsonObject();
        JsonArray array = new JsonArray();
        for (int bookId : bookIds) {
            array.add(bookId);
        }
        params.add("bookIds", array);
        compositeDisposable.add(ApiManager.getInstance().getApi()
                .deleteReadHistory(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    if (succeeded(response)) {
                        for (int bookId : bookIds) {
                            ReadHistoryDao.getInstance().delete(bookId);
                        }
                        onDeleted.run();
                    }
                }, this::onDeleteError));
    }

    /** A refused answer shows its message; true for a success with the view still there. */
    private boolean succeeded(HttpResponse response) {
        if (view == null) {
            return false;
        }
        // Codes 0 and 200 both count as success; any other code shows the server's message and
        // skips the local changes.
        if (response.getCode() != 0 && response.getCode() != 200) {
            view.showMessage(response.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Handles transport failures of both delete paths; the list and loaded stay as they were.
     */
    private void onDeleteError(Throwable throwable) {
        if (view != null) {
            view.showMessage(R.string.txt_net_is_error);
        }
    }
}
