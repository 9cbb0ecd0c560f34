/*
 * Runs the Patrick payment flow for one order at a time. It fetches a payment URL, then checks
 * with the server whether the order has been paid. Order ids that are still waiting for a check
 * are kept as a JSON list under the key "orderState", so restorePendingOrder can resume the first
 * of them later. The fields orderId, retryCount and disposable are shared across these calls.
 * orderId must be set, by fetchPatrickUrl or restorePendingOrder, before verifyPatrick does
 * anything.
 */
package app.pay.bikini;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.AccountBean;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import app.common.event.AccountChangeEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PatrickPaymentUtils {

    public PatrickCallback callback;
    public Disposable disposable;
    public String orderId = "";
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int retryCount = 0;

    public void cancel() {
        // Clearing the callback first means any result that still arrives is silently dropped.
        callback = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 获取本地未完成的订单列表
     *
     * @return 订单未完成的列表
     */
    public final List<String> getOrderStates() {
        List<String> orderState = GsonUtils.fromJson(SPUtils.getInstance().getString("orderState", ""), GsonUtils.getListType(String.class));
        Log.d("PatrickUtils", "getOrderState: 未完成的订单列表 "+GsonUtils.toJson(orderState));
        // This may be null when nothing is stored, which is why callers check for null before
        // using it.
        return orderState;
    }


    private void onPatrickUrlResponse(HttpResponse response) throws Exception{
        Log.d("PatrickUtils", "getPatrickUrl: " + new Gson().toJson(response));
        if (response.getCode() == 0) {
            if (callback != null) {
                callback.onUrlReceived((String) response.getData());
            }
        } else {
            ToastUtils.show(response.getMessage());
            if (callback != null) {
                // An empty string is how callers tell a failed fetch from a URL. Here the server's
                // message is shown as well.
                callback.onUrlReceived("");
            }
        }
    }
    private void onPatrickUrlError(Throwable throwable) throws Exception{
        if (callback != null) {
            // A transport error also reports an empty string, but shows no toast.
            callback.onUrlReceived("");
        }
    }


    /**
     * 获取Patrick支付地址
     *
     * @param orderId 支付订单号
     */
    public void fetchPatrickUrl(String orderId) {
        // The order id is kept so that a later verifyPatrick checks this same order.
        this.orderId = orderId;
        JsonObject map = new JsonObject();
        map.addProperty("orderId", orderId);
        // This replaces any earlier subscription, so cancel only disposes the newest request.
        disposable = ApiManager.getInstance()
                .getApi()
                .getPatrickUrl(map)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onPatrickUrlResponse, this::onPatrickUrlError);

    }


    /**
     * 检查本地有没有未验证通过的订单，有的话触发校验接口
     */
    public void restorePendingOrder() {
        List<String> orderState = getOrderStates();
        Log.d("PatrickUtils", "init: 订单未完成 " + GsonUtils.toJson(orderState));
        if (orderState != null) {
            if (orderState.size() > 0) {
                // Only the first pending order is checked. The others wait until it is paid or
                // given up on.
                orderId = orderState.get(0);
                verifyPatrick();
            }
        }
    }

    /**
     * Patrick充值后校验
     */
    public void verifyPatrick() {
        if (TextUtils.isEmpty(orderId)) return;
        // The order is recorded as pending before the request goes out, so a check that is
        // interrupted can be resumed later through restorePendingOrder.
        saveOrderState(orderId, false);
        JsonObject map = new JsonObject();
        map.addProperty("orderId", orderId);
        disposable = ApiManager.getInstance()
                .getApi()
                .verifyPatrick(map)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onVerifyResponse, throwable -> Log.e("PatrickUtils", "verifyPatrick: ", throwable));
    }


    private void onVerifyResponse(HttpResponse response) throws Exception{
        Log.d("PatrickUtils", "verifyPatrick: " + new Gson().toJson(response));

        if (response.getCode() == 0) {
            Boolean isPaid = (Boolean) response.getData();

            //保存订单状态，true：校验成功则移出待校验列表，false：加入待校验列表
            saveOrderState(orderId, isPaid);
            if (isPaid) {
                // 刷新个人信息

                refreshAccountProfile2();

            } else {
                //未到账则2秒后重新校验，连续验证超过10次之后不在验证
                if (retryCount < 10) {
                    // retryCount counts unpaid answers in a row. From 0, answers 1 to 10 each
                    // schedule another check 2 s later. The 11th finds the count at 10, resets it
                    // and drops the order, after about 20 s of retries.
                    retryCount++;
                    Log.d("PatrickUtils", "verifyPatrick: 验证次数 " + retryCount);
                    handler.postDelayed(this::verifyPatrick, 2000);
                } else {
                    retryCount = 0;
                    Log.d("PatrickUtils", "verifyPatrick: 验证次数大于10次不在验证");
                    //将该订单移除待验证的队列,
                    saveOrderState(orderId, true);
                    // Once the given-up order is removed, this moves on to the next stored order,
                    // or does nothing if the list is empty.
                    restorePendingOrder();
                }
            }
       } else {
            // A non-zero code shows the message but neither retries nor removes the order, so it
            // stays pending.
            ToastUtils.show(response.getMessage());
        }
    }

    private void onProfileRefreshed(AccountBean bookList) throws Exception{
        if (callback != null) {
            callback.onVerified();
        }
    }

    public void refreshAccountProfile2() {
        Log.d("PatrickUtils", "refreshAccountProfile() called");

        // Runs the blocking profile call on an io thread and delivers the result on the main
        // thread. It emits only when the code is 0 and data is present, so onVerified is skipped
        // otherwise. This subscription is not stored, so cancel cannot stop it; only the cleared
        // callback stops it from reporting.
        Observable.create((ObservableEmitter<AccountBean> subscriber) -> {

            HttpResponse response = ApiManager.getInstance().getApi().getAccountProfile().blockingFirst();
            if (response.getCode() == 0) {
                Log.d("PatrickUtils", "refreshAccountProfile: " + GsonUtils.toJson(response.getCode()));
                if (response.getData() != null) {
                    SpUtils.saveAccount((AccountBean) response.getData());
                    EventBus.getDefault().post(new AccountChangeEvent());
                    subscriber.onNext((AccountBean) response.getData());
                }
            } else {
                ToastUtils.show(Utils.getApp().getString(R.string.txt_net_is_error));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onProfileRefreshed, Throwable::printStackTrace);
    }


    /**
     * 保存未校验的订单号
     *
     * @param orderId   订单号
     * @param isSuccess 是否校验成功
     */
    public final void saveOrderState(String orderId, Boolean isSuccess) {
        Log.d("PatrickUtils", "saveOrderState: 保存未完成订单 orderId = [" + orderId + "]");
        List<String> orderState = GsonUtils.fromJson(SPUtils.getInstance().getString("orderState", ""), GsonUtils.getListType(String.class));
        if (orderState == null) orderState = new ArrayList<>();

        // i stays -1 for an empty list, which has the same effect as not finding the id.
        int i = -1;
        if (orderState.size() > 0) {
            i = orderState.indexOf(orderId);
        }
        // The list acts like a set: starting from ["A"], saving B as false gives ["A","B"]; saving
        // A as true then gives ["B"]. Repeated calls add nothing twice and remove nothing that is
        // missing.
        if (isSuccess) {
            if (i >= 0) {
                orderState.remove(i);
                Log.d("PatrickUtils", "saveOrderState: 校验成功,并且列表里面有订单号，则删除 " + orderId);
            }
        } else {
            if (i < 0) {
                orderState.add(orderId);
                Log.d("PatrickUtils", "saveOrderState: 校验失败,并且列表里面没有订单号，则添加 " + orderId);
            }
        }
        Log.d("PatrickUtils", "saveOrderState: 保存未完成订单列表 " + GsonUtils.toJson(orderState));
        // The whole list is written back on every call, even when nothing changed.
        SPUtils.getInstance().put("orderState", GsonUtils.toJson(orderState));
    }

    public void setCallback(PatrickCallback callback) {
        this.callback = callback;
    }

    public interface PatrickCallback {
        void onVerified();
        void onUrlReceived(String url);
    }
}
