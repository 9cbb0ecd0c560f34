package app.pay.bikini;

import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.AccountBean;

import d.d.a.a.p_2;
import d.k.d.e_2;
import d.k.d.m_2;

import app.common.api.ApiManager;
import app.reader.core.base.network.rx.SchedulerProvider;
import app.reader.core.base.util.SpUtils;
import app.reader.core.base.util.ToastUtils;
import app.common.event.EmptyStub;

import m.a.a.c_2;

/**
 * Fetches SpongeBob pay URLs and refreshes the account once payment completes; callbacks stay
 * optional.
 */
public class SpongeBobPaymentUtils {

    public SpongeBobCallback callback;

    public void fetchSpongeBobUrl(String orderId) {
        m_2 map = new m_2();
        map.u("orderId", orderId);
        // paymentMethod is always sent as an empty string.
        map.u("paymentMethod", "");
        // The subscription is not kept, so clearCallback can only mute results and cannot cancel
        // the request.
        ApiManager.getInstance()
                .getApi()
                .getSpongeBobUrl(map)
                .e(SchedulerProvider.getInstance().io())
                .x(this::onSpongeBobUrlResponse, this::onSpongeBobUrlError);
    }

    private void onSpongeBobUrlResponse(HttpResponse response) throws Exception {
        Log.d("SpongeBobUtils", "getSpongeBobUrl: " + new e_2().r(response));
        if (response.getCode() == 0) {
            if (callback != null) {
                callback.onUrlReceived((String) response.getData());
            }
        } else {
            ToastUtils.showToast(response.getMessage());
            if (callback != null) {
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
                .e(SchedulerProvider.getInstance().io())
                .x(this::onProfileResponse, Throwable::printStackTrace);
    }
    /**
     * onVerified fires only when the code is 0 and data is present; other cases show a network
     * error toast.
     */
    private void onProfileResponse(HttpResponse response) throws Exception{
        Log.d("SpongeBobUtils", "refreshAccountProfile: " + p_2.e(response));

        if (response.getCode() == 0) {
            if (response.getData() != null) {
                SpUtils.saveAccount((AccountBean) response.getData());
                c_2.c().o(new EmptyStub());
                if (callback != null) {
                    callback.onVerified();
                }
            }
        } else {
            ToastUtils.showToast(Utils.e().getString(R.string.txt_net_is_error));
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
