/*
 * Runs the SpongeBob payment steps: it fetches a payment URL for an order and refreshes the stored
 * account afterwards. Both results go to the optional callback. Unlike the Patrick flow, there is
 * no polling and no stored order list. The subscriptions are not kept, so clearing the callback is
 * the only way to stop results from reaching the caller.
 */
package app.pay.bikini;

import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.AccountBean;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import app.common.event.AccountChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class SpongeBobPaymentUtils {

    public SpongeBobCallback callback;

    public void fetchSpongeBobUrl(String orderId) {
        JsonObject map = new JsonObject();
        map.addProperty("orderId", orderId);
        // The request always sends an empty paymentMethod alongside the order id.
        map.addProperty("paymentMethod", "");
        ApiManager.getInstance()
                .getApi()
                .getSpongeBobUrl(map)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onSpongeBobUrlResponse, this::onSpongeBobUrlError);
    }

    private void onSpongeBobUrlResponse(HttpResponse response) throws Exception {
        Log.d("SpongeBobUtils", "getSpongeBobUrl: " + new Gson().toJson(response));
        if (response.getCode() == 0) {
            if (callback != null) {
                callback.onUrlReceived((String) response.getData());
            }
        } else {
            ToastUtils.show(response.getMessage());
            if (callback != null) {
                // Any non-zero code shows the server's message and reports an empty string, the
                // same signal used for a transport error below.
                callback.onUrlReceived("");
            }
        }
    }

    private void onSpongeBobUrlError(Throwable throwable) throws Exception{
        if (callback != null) {
            callback.onUrlReceived("");
        }
    }


    public void refreshProfile() {

        ApiManager.getInstance()
                .getApi()
                .getAccountProfile()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onProfileResponse, throwable -> {
                    throwable.printStackTrace();
                    // A transport failure only shows a toast; the callback is not told.
                    ToastUtils.show(Utils.getApp().getString(R.string.txt_net_is_error));
                });
    }
    private void onProfileResponse(HttpResponse response) throws Exception{
        Log.d("SpongeBobUtils", "refreshAccountProfile: " + GsonUtils.toJson(response));

        if (response.getCode() == 0) {
            // A zero code with null data saves nothing, posts no event and calls no callback, and
            // shows no message either.
            if (response.getData() != null) {
                SpUtils.saveAccount((AccountBean) response.getData());
                // The account is saved and the change event is posted before onVerified, so
                // listeners see the new account first.
                EventBus.getDefault().post(new AccountChangeEvent());
                if (callback != null) {
                    callback.onVerified();
                }
            }
        } else {
            ToastUtils.show(Utils.getApp().getString(R.string.txt_net_is_error));
        }
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void setCallback(SpongeBobCallback callback) {
        this.callback = callback;
    }

    public interface SpongeBobCallback {
        void onUrlReceived(String url);
        void onVerified();
    }
}
