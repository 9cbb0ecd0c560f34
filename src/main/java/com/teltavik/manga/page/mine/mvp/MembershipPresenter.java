/*
 * Drives the VIP membership screen: it loads the product list, starts a Google Play purchase for a
 * chosen product, and sends a feedback report when the view reports a VIP error. onCreate binds a
 * pay listener to the GooglePayManager singleton with the lifecycle owner. Purchase success and
 * cancel reach the view only through that listener, not through purchaseVip, so this presenter
 * forwards a purchase result only after onCreate has run. Network requests share the base class's
 * compositeDisposable.
 */
package com.teltavik.manga.page.mine.mvp;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.VIPInfoListModel;

import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import app.core.common.page.mine.contract.MembershipContract;
import app.core.common.page.mine.contract.MembershipView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MembershipPresenter extends BasePresenterImp<MembershipView> implements MembershipContract {

    public MembershipPresenter(MembershipView view) {
        super(view);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        GooglePayManager.getInstance().bind(owner, new GooglePayManager.PayListener() {
            @Override
            public void onGooglePaySuccess(String orderId, String order) {
                if (view != null) {
                    view.onGooglePaySuccess(orderId, order);
                }
            }


            @Override
            public void onGooglePayCancel() {
                if (view != null) {
                    view.onGooglePayCancel();
                }
            }


            // Loading changes are ignored, so any progress display is left to the view.
            @Override
            public void onGooglePayLoading(boolean isLoading) {
            }
        });
    }


    @Override
    public void purchaseVip(Activity ctx, VIPInfoListModel e) {

        // A null product is ignored without any message; otherwise its type, product id and price
        // go to the billing manager.
        if (e != null) {
            GooglePayManager.getInstance().startPurchase(ctx, e.getType(), e.getProductId(), e.getPrice());
        }
    }

    @Override
    public void onVipError(int type, String desc) {
        // Example body: type 3 with desc "timeout" gives {"type":3,"desc":"timeout"}.
        JsonObject param = new JsonObject();
        param.addProperty("type", type);
        param.addProperty("desc", desc);
        Disposable disposable = ApiManager.getInstance().getApi()
                .submitFeedback(param)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onFeedbackSubmitted,
                        this::onFeedbackError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void loadVipProducts() {
        Disposable disposable = ApiManager.getInstance().getApi()
                .getVipProducts()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onProductsLoaded, this::onProductsError);

        compositeDisposable.add(disposable);
    }

    private void onFeedbackSubmitted(HttpResponse response) throws Exception {
        // The submitted message is shown for any response, whatever its code.
        view.showMessage(R.string.feedback_has_been_submitted);
    }

    private void onFeedbackError(Throwable e) throws Exception {
        LogUtils.e(e.getMessage());
        // The raw exception text is both logged and shown to the user.
        view.showMessage(e.getMessage());
    }

    private void onProductsLoaded(CommonBeanWrapper wrapper) throws Exception {
        final List<VIPInfoListModel> items = wrapper.items;
        view.setMembershipProduct(items);
        // The error view is hidden only after the products are handed over, so an earlier
        // failure's error view stays up until then.
        view.hideEmptyErrorView();
    }

    /**
     * A failed load replaces the screen with the empty/error view carrying the network-error
     * string.
     */
    private void onProductsError(Throwable e) throws Exception {
        LogUtils.e("getMembershipProduct::" + e.getMessage());
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }
}
