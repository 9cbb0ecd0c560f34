package com.teltavik.manga.page.search.mvp;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.utils.LogUtils;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.SearchHotV2Bean;
import com.teltavik.manga.page.search.bean.SearchBookBean;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import core.shared.app.page.search.contract.ISearchPresenter;
import core.shared.app.page.search.contract.ISearchView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

/**
 * Search: hot searches and recommendations on open, hints while typing, paged results and the
 * request for a book that was not found.
 */
public class SearchPresenter extends BasePresenterImp<ISearchView> implements ISearchPresenter {

    /**
     * Each request asks for this many results; offset moves by what actually came back, not by
     * PAGE_SIZE.
     */
    public static final int PAGE_SIZE = 10;
    /** Feedback type of a book asked for from the search page. */
    public static final int FEEDBACK_TYPE_WANTED_BOOK = 3;

    /** Results loaded so far for the current keyword: the offset of the next page. */
    public int offset;
    /** The last request that filled the screen, repeated by reload. */
    public Runnable lastRequest = this::loadRecommend;
    /**
     * Held apart from the other requests so the next keystroke can cancel it.
     */
    public Disposable hintRequest;

    public SearchPresenter(ISearchView view) {
        super(view);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Opening the screen loads hot searches and recommendations once.
        loadRecommend();
    }

    /**
     * Hot searches come from search/V2/hot and recommendations from search/recommend; both must
     * answer, or the error view is shown.
     */
    @Override
    public void loadRecommend() {
        // Recorded before the request, so reload repeats it even when it failed.
        lastRequest = this::loadRecommend;
        Disposable disposable = Observable.zip(
                ApiManager.getInstance().getApi().getHotSearchV2().compose(IoScheduler.transformer()),
                ApiManager.getInstance().getApi().getSearchRecommend().compose(IoScheduler.transformer()),
                (SearchHotV2Bean hot, SearchHotV2Bean recommend) -> new SearchHotV2Bean[]{hot, recommend})
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(beans -> {
                    if (view != null) {
                        // beans[0] is the hot reply and beans[1] the recommend reply, in zip's
                        // argument order.
                        view.onSearchRecommendSuccess(beans[0].getHotItems(), beans[1].getRecommendItems());
                    }
                }, this::showError);
        compositeDisposable.add(disposable);
    }

    /**
     * An empty keyword is not sent: the loading state ends and the screen stays as it is.
     */
    @Override
    public void searchBook(String keyword, int type) {
        if (TextUtils.isEmpty(keyword)) {
            view.hideLoadingDialog();
            return;
        }
        // Set only for a keyword that is sent, so reload never repeats an empty search.
        lastRequest = () -> searchBook(keyword, type);
        Disposable disposable = search(keyword, type, 0)
                .subscribe(page -> {
                    // A new search starts offset over from the size of this first page.
                    offset = size(page.getItems());
                    if (view != null) {
                        // More remain while offset is below total: 10 loaded of 23 means more, 23
                        // of 23 does not.
                        view.onSearchBookSuccess(items(page), offset < page.getTotal());
                    }
                }, this::showError);
        compositeDisposable.add(disposable);
    }

    /**
     * A failed page is reported as a null page that still has a next one, so it can be asked
     * again.
     */
    @Override
    public void loadMoreSearchBook(String keyword, int type) {
        // offset is shared and left by the last page, so keyword and type must match the search
        // that set it.
        Disposable disposable = search(keyword, type, offset)
                .subscribe(page -> {
                    // Grows by the page's real size; an empty page leaves offset unchanged and,
                    // while below total, still reports more.
                    offset += size(page.getItems());
                    if (view != null) {
                        view.onLoadMoreSearchBookSuccess(items(page), offset < page.getTotal());
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showMessage(throwable.getMessage());
                        view.onLoadMoreSearchBookSuccess(null, true);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Only the latest keyword's hints are shown: a request still running for an older keyword is
     * dropped.
     */
    @Override
    public void getSearchHint(String keyword) {
        if (hintRequest != null) {
            hintRequest.dispose();
        }
        hintRequest = ApiManager.getInstance().getApi().getSearchHints(keyword)
                .compose(IoScheduler.transformer())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(page -> {
                    if (view != null) {
                        view.onSearchHintSuccess(page.getItems());
                    }
                }, throwable -> LogUtils.e("getSearchHint::" + throwable.getMessage()));
        compositeDisposable.add(hintRequest);
    }

    @Override
    public void reload() {
        // Repeats the last request that filled the screen; load-more and hint requests are never
        // stored here.
        lastRequest.run();
    }

    @Override
    public void submitFeedback(String content) {
        JsonObject params = new JsonObject();
        params.addProperty("type", FEEDBACK_TYPE_WANTED_BOOK);
        params.addProperty("desc", content);
        Disposable disposable = ApiManager.getInstance().getApi().submitFeedback(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onFeedbackSubmitted, throwable -> {
                    if (view != null) {
                        view.showMessage(throwable.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void onFeedbackSubmitted(HttpResponse response) {
        if (view == null) {
            return;
        }
        // Both 0 and 200 count as success; any other code shows the server's message.
        if (response.getCode() == 0 || response.getCode() == 200) {
            view.showMessage(R.string.search_report_sent);
            view.onFeedbackSuccess();
        } else {
            view.showMessage(response.getMessage());
        }
    }

    private Observable<CommonBeanWrapper<SearchBookBean>> search(String keyword, int type, int from) {
        // from is the offset of the first result, in the same units as offset.
        return ApiManager.getInstance().getApi().searchBooks(keyword, type, PAGE_SIZE, from)
                .compose(IoScheduler.transformer())
                .compose(SchedulerProvider.getInstance().applySchedulers());
    }

    private void showError(Throwable throwable) {
        LogUtils.e("search::" + throwable.getMessage());
        if (view != null) {
            view.showEmptyErrorView(throwable.getMessage(), EmptyErrorView.TYPE_ERROR);
        }
    }

    private static List<SearchBookBean> items(CommonBeanWrapper<SearchBookBean> page) {
        // A missing list becomes an empty one, so a successful page never hands the view null.
        return page.getItems() == null ? Collections.emptyList() : page.getItems();
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
