/*
 * Lets ReadLastView add a book to the bookshelf and load recommendations for it. The bookshelf
 * request is held in addSelfDisposable and also passed to addDisposable, while the recommendation
 * request joins compositeDisposable. release passes both named fields to addDisposable.
 */
package com.teltavik.manga.page.novel.mvp;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import app.manga.core.base.mvp.BasePresenter;
import com.teltavik.manga.ui.reader.view.ReadLastView;

import io.reactivex.disposables.Disposable;

public class ReadLastPresenter extends BasePresenterImp<ReadLastView> implements BasePresenter {

    public Disposable addSelfDisposable;
    public Disposable recommendDisposable;


    public ReadLastPresenter(ReadLastView readLastView) {
        super(readLastView);
    }



    @Override
    public void release() {
        addDisposable(addSelfDisposable);
        addDisposable(recommendDisposable);
    }

    /**
     * Sends the numeric id as a JSON body. A network failure is only logged.
     */
    public void addSelfToShelf(int bookid) {
        JsonObject paramMap = new JsonObject();
        paramMap.addProperty("bookId", bookid);
        // This request is kept in addSelfDisposable and also tracked, so a second call does not
        // lose the first.
        addSelfDisposable = ApiManager.getInstance().getApi().addBookshelf(paramMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    onAddSelfResponse(httpResponse);
                }, throwable -> LogUtils.e(throwable.getMessage()));
        addDisposable(addSelfDisposable);
    }

    private void onAddSelfResponse(HttpResponse<AddBookshelf> httpResponse) throws Exception {
        // The whole response is logged at error level on every reply, success included.
        LogUtils.e(httpResponse.toString());
        // Codes 0 and 200 pass the returned AddBookshelf to the view. Any other code shows the
        // server's message instead.
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            view.addSelfSuccess(httpResponse.getData());
        } else {
            view.showMessage(httpResponse.getMessage());
        }
    }

    /**
     * A failure is only logged. On success, only the items list of the response reaches the view.
     */
    public void loadLastReadRecommend(int id) {
        Disposable subscribe = ApiManager.getInstance().getApi().getLastReadRecommend(id)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(lastReadRecommend -> {

                    onLastReadRecommendLoaded(lastReadRecommend);
                }, throwable -> {
                    LogUtils.e("getRecommend::" + throwable.getMessage());
                });
        compositeDisposable.add(subscribe);
    }

    private void onLastReadRecommendLoaded(LastReadRecommend lastReadRecommend) throws Exception {
        view.loadLastReadRecommendSuccess(lastReadRecommend.getItems());
    }



}
