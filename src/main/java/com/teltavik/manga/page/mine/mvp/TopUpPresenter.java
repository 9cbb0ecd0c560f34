package com.teltavik.manga.page.mine.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.page.mine.bean.ProductData;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;

import lib.main.app.page.mine.contract.TopUpContract;
import lib.main.app.page.mine.contract.TopUpView;

/**
 * Presenter of the top-up screen: loads the coin products of a channel, creates the orders of the
 * third-party channels, passes on store purchase outcomes and sends pay-fail feedback.
 */
public class TopUpPresenter extends BasePresenterImp<TopUpView> implements TopUpContract {

    /** paymentType of a third-party order. */
    public static final int PAYMENT_THIRD_PARTY = 2;

    public TopUpPresenter(TopUpView view) {
        super(view);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Store purchase outcomes arrive through this listener, not from selectProductItem. The
        // view may already be gone when they arrive.
        GooglePayManager.getInstance().bind(owner, new GooglePayManager.PayListener() {
            @Override
            public void onGooglePaySuccess(String orderNo, String productId) {
                if (view != null) {
                    view.onGooglePaySuccess(orderNo, productId);
                }
            }

            @Override
            public void onGooglePayCancel() {
                if (view != null) {
                    view.onGooglePayCancel();
                }
            }
        });
    }

    /**
     * Creates the order of a product for channel 1 (Patrick) or 2 (SpongeBob); its number goes to
     * the view, which fetches the channel's pay URL.
     */
    @Override
    public void selectProductItem(ProductData.ItemsBean bean, int index) {
        // The first argument is sent as 0 and paymentType as PAYMENT_THIRD_PARTY. Type, product id
        // and index are taken as given.
        compositeDisposable.add(ApiManager.getInstance().getApi()
                .createOrder(0, bean.getType(), bean.getProductId(), PAYMENT_THIRD_PARTY, index)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    // Only code 0 counts as success here, so an answer with 200 shows its message.
                    if (response.getCode() == 0) {
                        // The order number comes back as data and is passed on as a string.
                        view.onOrderId(String.valueOf(response.getData()));
                    } else {
                        // Both failure paths hide the pay loading view so it does not stay on
                        // screen.
                        view.setPayLoadingGone();
                        view.showMessage(response.getMessage());
                    }
                }, e -> {
                    view.setPayLoadingGone();
                    view.showMessage(Utils.getApp().getString(R.string.txt_net_is_error));
                }));
    }

    /** Sends the reason the user gave in the pay-fail dialog as feedback. */
    @Override
    public void onProductError(int payChannel, String msg) {
        // The body is {"type": payChannel, "desc": msg}.
        JsonObject param = new JsonObject();
        param.addProperty("type", payChannel);
        param.addProperty("desc", msg);
        compositeDisposable.add(ApiManager.getInstance().getApi()
                .submitFeedback(param)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> view.showMessage(R.string.feedback_has_been_submitted),
                        e -> view.showMessage(e.getMessage())));
    }

    /** Loads the coin products of a channel: 0 the store (and web channels), 1 Patrick, 2 SpongeBob. */
    @Override
    public void showProductLoading(int type) {
        // A failure shows the network error view in place of the products.
        compositeDisposable.add(ApiManager.getInstance().getApi()
                .getAccountProducts(type)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(data -> {
                    // The loading dialog is hidden only on success; on failure the error view
                    // covers the screen instead.
                    view.hideLoadingDialog();
                    view.setProductData(data);
                }, e -> view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1")));
    }
}
