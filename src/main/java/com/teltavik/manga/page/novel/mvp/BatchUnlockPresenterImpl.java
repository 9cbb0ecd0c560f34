/*
 * Drives the batch-unlock screen of a book. It fetches the packages that can be unlocked from a
 * given chapter, sends the unlock request, toggles auto-unlock for one book, submits user feedback
 * and requests the product list. Each request goes through ApiManager's API and is added to the
 * inherited compositeDisposable. Results go back to the BatchUnlockView passed in at construction.
 * A successful unlock also lowers the locally stored coin balance, posts a BookUnlockEvent over
 * EventBus and hands the returned packages to BookCacheManager. The calls are independent, and
 * none needs another to have run first.
 */
package com.teltavik.manga.page.novel.mvp;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.BookProductBean;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;
import com.teltavik.reader.common.track.AnalyticsEvent;
import com.teltavik.reader.common.track.EventTracker;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.utils.SpUtils;
import com.reader.core.page.novel.contract.BatchUnlockPresenter;
import com.reader.core.page.novel.contract.BatchUnlockView;
import com.teltavik.manga.page.novel.event.BookUnlockEvent;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BatchUnlockPresenterImpl extends BasePresenterImp<BatchUnlockView> implements BatchUnlockPresenter {
    public BatchUnlockPresenterImpl(BatchUnlockView batchUnlockView) {
        super(batchUnlockView);
    }

    @Override
    public void loadProduct() {
        // Failures only print a stack trace, and the view is told nothing on either outcome.
        Disposable subscribe = ApiManager.getInstance().getApi().getBookProduct().
                compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(bookProductBean -> {
                    onProductLoaded(bookProductBean);
                }, throwable -> {
                    throwable.printStackTrace();
                });
        compositeDisposable.add(subscribe);
    }

    private void onProductLoaded(BookProductBean bookProductBean) throws Exception {
        // The loaded product is not used.
    }

    @Override
    public void setAutoUnlock(int bookId, boolean isAuto) {
        // The flag is sent as 1 for on and 0 for off. Only a response code of 0 or 200 counts as
        // success. On success the choice is saved under is_auto_unlock_ plus the book id (book 42
        // gives is_auto_unlock_42), and the string BOOK_AUTO_UNLOCK_CHANGE is posted on the
        // default EventBus. Any other code leaves the stored flag unchanged, and a failed request
        // is only logged.
        Disposable subscribe = ApiManager.getInstance().getApi().switchAutoUnlock(bookId, isAuto ? 1 : 0)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
                        SpUtils.put("is_auto_unlock_" + bookId, isAuto);
                        EventBus.getDefault().post("BOOK_AUTO_UNLOCK_CHANGE");
                    }
                }, throwable -> {
                    throwable.getMessage();
                    LogUtils.d(throwable.getMessage());
                });

        compositeDisposable.add(subscribe);
    }

    /**
     * Sends the feedback type and text as a JSON body. A reply of any kind shows the submitted
     * message, because the response code is not checked. A network error shows the generic
     * network-error string.
     */
    public void submitFeedback(int type, String desc) {
        JsonObject paramMap = new JsonObject();
        paramMap.addProperty("type", type);
        paramMap.addProperty("desc", desc);
        Disposable subscribe = ApiManager.getInstance().getApi().submitFeedback(paramMap).compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    onFeedbackSubmitted(httpResponse);
                }, throwable -> {
                    throwable.printStackTrace();
                    view.showMessage(R.string.txt_net_is_error);
                });
        compositeDisposable.add(subscribe);
    }

    private void onFeedbackSubmitted(HttpResponse httpResponse) throws Exception {
        view.showMessage(R.string.feedback_has_been_submitted);
    }

    @Override
    public void loadBatchUnlockList(int bookId, int chapterIndex) {
        // Fetches the packages that can be unlocked for the book from chapterIndex on. On success
        // the empty/error view is hidden before the list is shown. On failure the view shows the
        // network-error text with the marker "1".
        Disposable subscribe = ApiManager.getInstance().getApi().getBatchUnlockList(bookId, chapterIndex).
                compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(zipUrlBeans -> onBatchUnlockListLoaded(zipUrlBeans), throwable -> onBatchUnlockListError(throwable));

        compositeDisposable.add(subscribe);
    }

    private void onBatchUnlockListLoaded(List zipUrlBeans) throws Exception {
        view.hideEmptyErrorView();
        view.showBatchUnlockList(zipUrlBeans);
    }

    private void onBatchUnlockListError(Throwable throwable) throws Exception {
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }

    @Override
    public void batchUnlock(int bookId, int store, int unlockType, int coins) {
        // The loading dialog is shown before the request and is hidden again on both the success
        // and the error path.
        view.showLoadingDialog();
        JsonObject paramMap = new JsonObject();
        paramMap.addProperty("bookId", bookId);
        // The store argument is what the server receives as startChapterIndex. The coins value is
        // not sent; it is used only afterwards to adjust the local balance.
        paramMap.addProperty("startChapterIndex", store);
        paramMap.addProperty("unlockType", unlockType);
        Disposable subscribe = ApiManager.getInstance().getApi().unlockChapters(paramMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(zipUrlBeans -> {
                    processBatchUnlock(coins, bookId, unlockType, zipUrlBeans);
                }, throwable -> {
                    onUnlockError(throwable);
                });

        compositeDisposable.add(subscribe);
    }

    /**
     * Expects a non-empty package list, because the chapters of its first and last entries become
     * the range that BookUnlockEvent carries.
     */
    private void processBatchUnlock(int coins, int bookId, int type, List zipUrlBeans) throws Exception {
        EventTracker.track(AnalyticsEvent.BATCH_UNLOCK_SUCCESS);
        view.hideLoadingDialog();
        // Deduct the spent coins from the locally stored balance.
        int coin = SpUtils.getInt("balance_coin", 0);
        // The deduction happens only when the stored balance covers the cost, and only then is the
        // coin-cost event tracked. For example, 100 stored with 30 spent leaves 70, while 20
        // stored with 30 spent leaves 20 untouched.
        if (coin >= coins) {
            EventTracker.track(AnalyticsEvent.BATCH_UNLOCK_COIN_COST);
            SpUtils.put("balance_coin", coin - coins);
        }
        BookUnlockEvent event = new BookUnlockEvent(bookId, ((ZipUrlBean) zipUrlBeans.get(0)).getChapter(), ((ZipUrlBean) zipUrlBeans.get(zipUrlBeans.size() - 1)).getChapter(), type);
        EventBus.getDefault().post(event);
        // The packages are queued with BookCacheManager only after the unlock event is posted, and
        // the view hears of success last.
        BookCacheManager.instance.handleTaskInBatch(zipUrlBeans, String.valueOf(bookId), "book_batch_download");
        view.batchUnlockSuccess();
    }

    /**
     * Shows the throwable's own message as it is, so the text depends on what the request layer
     * throws.
     */
    private void onUnlockError(Throwable e) throws Exception {
        view.hideLoadingDialog();
        view.showMessage(e.getMessage());
    }
}
