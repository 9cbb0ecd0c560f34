/*
 * Fetches one payment description from the server for each queryPayment call and hands it to the
 * view, logging it as JSON first. The request is held in the base class's compositeDisposable. A
 * failure is only logged, so the view gets no callback for it.
 */
package com.teltavik.manga.page.mine.mvp;

import android.util.Log;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;

import app.manga.core.base.mvp.BasePresenter;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import app.core.common.page.mine.contract.BikiniBottomView;

import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.disposables.Disposable;

public class BikiniBottomPresenter extends BasePresenterImp<BikiniBottomView> implements BasePresenter {


    public BikiniBottomPresenter(BikiniBottomView view) {
        super(view);
    }

    public void queryPayment() {
        Disposable disposable = ApiManager.getInstance().getApi().getBikiniBottom()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onPaymentLoaded,
                        throwable -> Log.e("BikiniBottomPresenter", "queryPayment: ", throwable));
        compositeDisposable.add(disposable);
    }

    private void onPaymentLoaded(BikiniBottomBean bikiniBottomBean) throws Exception {
        // The whole bean is serialized to JSON on every load, only for this debug log.
        Log.d("BikiniBottomPresenter", "queryPayment: " + GsonUtils.toJson(bikiniBottomBean));
        view.loadPaymentSuccess(bikiniBottomBean);
    }
}
