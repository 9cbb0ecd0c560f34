/*
 * Pages through one discover list, chosen by homepage and place codes, using a cursor from the
 * previous response rather than a page number. The cursor is the id of the last book received plus
 * the offset the server returned. refresh clears the cursor and loadMore sends it back. A page of
 * at least ten books tells the view more are available, and both kinds of failure show the same
 * error state.
 */
package com.teltavik.manga.page.discover.mvp;

import androidx.lifecycle.LifecycleOwner;

import android.util.Log;

import com.teltavik.manga.page.discover.bean.ColumnBookInfo;

import com.blankj.utilcode.util.GsonUtils;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import app.reader.core.feature.discover.contract.DiscoverListPresenterContract;
import com.teltavik.manga.page.discover.contract.DiscoverListView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class DiscoverListPresenter implements DiscoverListPresenterContract {

    public DiscoverListView view;

    public Disposable disposable;

    /**
     * Cursor state, rewritten after each successful page; bookId is 0 and offset null until the
     * first page arrives.
     */
    public int bookId = 0;
    public int homepageCode = 0;
    /**
     * Boxed so null can mean no cursor yet; that case is sent as an empty string.
     */
    public Double offset = null;
    /**
     * 30 books are requested per page, but the more-available flag tests for 10: a page of 12
     * reports more, a page of 9 does not.
     */
    public int limit = 30;
    public int placeCode = 0;

    public DiscoverListPresenter(DiscoverListView view, int homepageCode, int placeCode) {
        this.view = view;
        this.homepageCode = homepageCode;
        this.placeCode = placeCode;
    }

    private void onRefreshSuccess(ColumnBookInfo bookInfo) throws Exception {
        Log.d("DiscoverListPresenter", "getDiscoverList: " + GsonUtils.toJson(bookInfo));
        view.onRefreshSuccess(bookInfo.getBookInfoItems(), bookInfo.getBookInfoItems().size() >= 10 ? true : false);
        // An empty page still replaces offset from the response but leaves bookId at the last book
        // seen.
        offset = bookInfo.getOffset();
        if (bookInfo.getBookInfoItems().size() > 0) {
            // The last book's id, cast to int, becomes the cursor for the next page.
            bookId = (int) bookInfo.getBookInfoItems().get(bookInfo.getBookInfoItems().size() - 1).getBookId();
        }
    }

    private void onRefreshError(Throwable error) throws Exception {
        view.showEmptyErrorView("", "1");
    }

    private void onLoadMoreSuccess(ColumnBookInfo bookInfo) throws Exception {
        Log.d("DiscoverListPresenter", "getDiscoverList: " + GsonUtils.toJson(bookInfo));
        view.onLoadMoreSuccess(bookInfo.getBookInfoItems(), bookInfo.getBookInfoItems().size() >= 10 ? true : false);
        offset = bookInfo.getOffset();
        if (bookInfo.getBookInfoItems().size() > 0) {
            bookId = (int) bookInfo.getBookInfoItems().get(bookInfo.getBookInfoItems().size() - 1).getBookId();
        }
    }

    private void onLoadMoreError(Throwable error) throws Exception {
        view.showEmptyErrorView("", "1");
    }

    @Override
    public void refresh() {
        // Clearing the cursor makes the request start from the top, with bookId sent as "0" and
        // offset as an empty string.
        bookId = 0;
        offset = null;
        Map<String, String> map = new HashMap<>(4);
        map.put("bookId", bookId + "");
        map.put("homepageCode", homepageCode + "");
        map.put("limit", limit + "");
        map.put("placeCode", placeCode + "");
        if (offset == null) {
            map.put("offset", "");
        }
        disposable = ApiManager.getInstance()
                .getApi()
                .getDiscoverList(map)
                .compose(IoScheduler.transformer())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onRefreshSuccess, this::onRefreshError);
    }

    @Override
    public void loadMore() {
        Map<String, String> map = new HashMap<>(4);
        map.put("bookId", bookId + "");
        map.put("homepageCode", homepageCode + "");
        map.put("limit", limit + "");
        map.put("placeCode", placeCode + "");
        if (offset == null) {
            map.put("offset", "");
        } else {
            // A Double prints with a decimal part, so an offset of 30 goes out as "30.0".
            map.put("offset", offset + "");
        }
        // Each request replaces disposable, so destruction disposes only the latest one.
        disposable = ApiManager.getInstance()
                .getApi()
                .getDiscoverList(map)
                .compose(IoScheduler.transformer())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onLoadMoreSuccess, this::onLoadMoreError);
    }

    /** A result that comes after the page is gone is dropped. */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
