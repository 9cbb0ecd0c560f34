/*
 * Fetches recommendations for a book id through getNotFoundRecommend and passes their items to
 * NotFoundBookView. The single request is added to the inherited compositeDisposable.
 */
package com.teltavik.manga.page.novel.mvp;

import com.blankj.utilcode.util.LogUtils;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import com.reader.core.page.novel.contract.NotFoundBookPresenterBase;
import com.reader.core.page.novel.contract.NotFoundBookView;

import io.reactivex.disposables.Disposable;

public class NotFoundBookPresenter extends BasePresenterImp<NotFoundBookView> implements NotFoundBookPresenterBase {

    public NotFoundBookPresenter(NotFoundBookView notFoundBookView) {
        super(notFoundBookView);
    }

    @Override
    public void loadRecommend(String bookId) {
        // The id is sent as a string, unlike the numeric id used by getLastReadRecommend. A
        // failure is only logged with a getRecommend:: prefix, so the view gets nothing and keeps
        // what it showed.
        Disposable subscribe = ApiManager.getInstance().getApi().getNotFoundRecommend(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(lastReadRecommend -> {
                    onRecommendLoaded(lastReadRecommend);
                }, throwable -> {
                    LogUtils.e("getRecommend::" + throwable.getMessage());
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * Only the items list of the response reaches the view, not the response itself.
     */
    private void onRecommendLoaded(LastReadRecommend lastReadRecommend) throws Exception {
        view.loadRecommendSuccess(lastReadRecommend.getItems());
    }
}
