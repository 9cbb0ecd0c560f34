/*
 * Runs Google Play purchases through one shared instance. startPurchase creates a server order,
 * saves it in PayOrderCache and launches the store flow with the order number as the profile id,
 * and the store answers in onPurchasesUpdated. Each charged purchase goes to handlePurchase, which
 * stores the token on the order, then to verify, which posts the token to the server; on success,
 * finish drops the order, consumes or acknowledges the purchase and refreshes the account. fail
 * logs to the server and, when notify is set, ends loading and tells the bound listener. The
 * client, the listener and current are shared across these calls; connect builds the client on
 * first use and runs work once it is connected.
 */
package com.teltavik.manga.base.billing;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.order.PayOrderCache;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.page.mine.bean.AccountBean;

import app.common.api.ApiManager;
import app.common.event.AccountChangeEvent;
import app.core.common.base.network.transform.IoScheduler;
import app.shared.common.base.util.rx.LifecycleTransformer;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Google Play purchases: the server creates the order, the store charges it, the server verifies
 * the purchase token and credits it, then the item is consumed (coins) or acknowledged (VIP). An
 * order stays saved in PayOrderCache from its creation until the server verified it, so a
 * purchase the server did not confirm can be sent again.
 */
public class GooglePayManager implements PurchasesUpdatedListener {

    /** paymentType of a store order (third-party orders are 2). */
    public static final int PAYMENT_GOOGLE = 1;

    /**
     * The screen that waits for a purchase's outcome.
     */
    public interface PayListener extends lib.main.app.page.mine.contract.PayListener {
        /**
         * Both defaults do nothing, so a screen overrides only what it shows.
         */
        default void onGooglePayLoading(boolean isLoading) {
        }

        default void onGooglePayDone(boolean isSuccess) {
        }
    }

    /**
     * Because there is a single instance, the bound listener and the running order are shared by
     * every screen that pays.
     */
    private static final GooglePayManager INSTANCE = new GooglePayManager();

    /**
     * Created lazily by connect, with this object registered to receive store results.
     */
    public BillingClient billingClient;
    /**
     * The last screen bound; while this is null, outcomes reach no screen.
     */
    public PayListener listener;
    /** The order whose purchase flow is running. */
    public NoPayOrdersBeans.NoPayOrdersBean current;

    public static GooglePayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the outcomes to this listener until the owner is destroyed.
     */
    public void bind(LifecycleOwner owner, PayListener payListener) {
        // A later bind replaces an earlier listener.
        listener = payListener;
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner source) {
                // The listener is cleared only if it is still this owner's listener, so destroying
                // an older screen does not unbind a newer one.
                if (listener == payListener) {
                    listener = null;
                }
            }
        });
    }

    /**
     * Buys a product: type 1 coins, 2 VIP.
     */
    public void startPurchase(Activity activity, int type, String productId, String price) {
        loading(true);
        // The first argument is 1 for VIP (type 2) and 0 otherwise.
        ApiManager.getInstance().getApi()
                .createOrder(type == 2 ? 1 : 0, type, productId, PAYMENT_GOOGLE, 0)
                .compose(LifecycleTransformer.ioToMain())
                .subscribe(response -> {
                    // A nonzero code means the server refused the order, so nothing is saved and
                    // fail gets a null order and sends no pay log.
                    if (response.getCode() != 0) {
                        fail(null, response.getCode(), response.getMessage(), true);
                        return;
                    }
                    NoPayOrdersBeans.NoPayOrdersBean order = new NoPayOrdersBeans.NoPayOrdersBean();
                    // The server's data is the order number, which launch passes as the profile id
                    // and the store returns with the purchase.
                    order.orderNo = String.valueOf(response.getData());
                    order.productId = productId;
                    order.type = type;
                    order.price = price;
                    // The order is saved before the store flow starts, so a charge that is never
                    // verified still leaves an order on record.
                    PayOrderCache.save(order);
                    launch(activity, order);
                }, e -> fail(null, -1, e.getMessage(), true));
    }

    /**
     * Sends the store's unverified purchases (bought but not consumed or acknowledged) to the
     * server; failures stay quiet and the orders stay saved.
     */
    public void checkPendingOrders() {
        connect(() -> {
            // Both one-off items and subscriptions are queried, and each query answers on its own.
            for (String skuType : new String[]{BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS}) {
                billingClient.queryPurchasesAsync(skuType, (result, purchases) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            if (!purchase.isAcknowledged()) {
                                // Passing notify as false keeps these background failures off the
                                // screen.
                                handlePurchase(purchase, false);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a saved order to the server again. An order without a purchase token is looked up in
     * the store; one the store never charged is dropped.
     */
    public void retryOrder(NoPayOrdersBeans.NoPayOrdersBean order) {
        loading(true);
        // Having a token means the store already charged the order, so only the server step is
        // repeated.
        if (order.purchaseToken != null && !order.purchaseToken.isEmpty()) {
            verify(order, true);
            return;
        }
        connect(() -> billingClient.queryPurchasesAsync(skuType(order.type), (result, purchases) -> {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // The purchase is matched by the order number that launch set as its profile
                    // id.
                    if (order.orderNo.equals(purchase.getAccountIdentifiers().getObfuscatedProfileId())) {
                        handlePurchase(purchase, true);
                        return;
                    }
                }
            }
            PayOrderCache.remove(order.orderNo);
            // fail receives the store's response code together with a fixed message.
            fail(order, result.getResponseCode(), "not paid", true);
        }));
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // An OK result can carry several purchases, and each one is verified on its own.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase, true);
            }
        } else {
            // Cancelled or refused by the store: the order was never charged.
            NoPayOrdersBeans.NoPayOrdersBean order = current;
            // current is null when no flow was launched in this process; then only the screen is
            // told.
            if (order != null) {
                PayOrderCache.remove(order.orderNo);
            }
            fail(order, result.getResponseCode(), result.getDebugMessage(), true);
        }
    }

    private void launch(Activity activity, NoPayOrdersBeans.NoPayOrdersBean order) {
        // Kept so that onPurchasesUpdated and a failed connection can name the order.
        current = order;
        connect(() -> billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(order.productId))
                .setType(skuType(order.type))
                .build(), (result, details) -> {
            // Without product details nothing could be charged, so the saved order is dropped.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
                PayOrderCache.remove(order.orderNo);
                fail(order, result.getResponseCode(), "item unavailable", true);
                return;
            }
            // The saved user id, or -1 when none is saved, is sent as the account id;
            // handlePurchase and retryOrder read back the profile id.
            BillingResult launched = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                    .setSkuDetails(details.get(0))
                    .setObfuscatedAccountId(String.valueOf(SpUtils.getInt("user_id", -1)))
                    .setObfuscatedProfileId(order.orderNo)
                    .build());
            // An OK launch reports its outcome later through onPurchasesUpdated.
            if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                PayOrderCache.remove(order.orderNo);
                fail(order, launched.getResponseCode(), launched.getDebugMessage(), true);
            }
        }));
    }

    /** Saves the purchase token with its order, then asks the server to verify it. */
    private void handlePurchase(Purchase purchase, boolean notify) {
        // Only purchases in the PURCHASED state are verified; any other state returns with nothing
        // done.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        String orderNo = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        NoPayOrdersBeans.NoPayOrdersBean order = PayOrderCache.find(orderNo);
        // A purchase with no saved order is rebuilt from the store data: the first sku, and type 1
        // unless it is the running order.
        if (order == null) {
            order = new NoPayOrdersBeans.NoPayOrdersBean();
            order.orderNo = orderNo;
            order.productId = purchase.getSkus().get(0);
            order.type = current != null && orderNo.equals(current.orderNo) ? current.type : 1;
        }
        order.purchaseToken = purchase.getPurchaseToken();
        // The order is saved with its token before the server call, so a failed verify leaves it
        // retryable through verify alone.
        PayOrderCache.save(order);
        verify(order, notify);
    }

    /**
     * Only an order the server verified is finished in the store and dropped from the saved list.
     */
    private void verify(NoPayOrdersBeans.NoPayOrdersBean order, boolean notify) {
        JsonObject params = new JsonObject();
        params.addProperty("orderNo", order.orderNo);
        params.addProperty("productId", order.productId);
        params.addProperty("purchaseToken", order.purchaseToken);
        params.addProperty("packageName", Utils.getApp().getPackageName());
        ApiManager.getInstance().getApi().submitGooglePay(params)
                .compose(LifecycleTransformer.ioToMain())
                .subscribe(response -> {
                    // Code 0 is the only success; any other code keeps the saved order.
                    if (response.getCode() == 0) {
                        finish(order);
                    } else {
                        fail(order, response.getCode(), response.getMessage(), notify);
                    }
                }, e -> fail(order, -1, e.getMessage(), notify));
    }

    private void finish(NoPayOrdersBeans.NoPayOrdersBean order) {
        // The order is removed first, and the consume and acknowledge callbacks ignore their
        // results.
        PayOrderCache.remove(order.orderNo);
        // VIP (type 2) is a subscription and is acknowledged, while coins are consumed so they can
        // be bought again.
        if (order.type == 2) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(order.purchaseToken).build(), result -> {
            });
        } else {
            billingClient.consumeAsync(ConsumeParams.newBuilder()
                    .setPurchaseToken(order.purchaseToken).build(), (result, token) -> {
            });
        }
        // The account is refreshed first, so the screen reads the new balance and VIP state.
        ApiManager.getInstance().getApi().getAccountProfile()
                .compose(IoScheduler.transformer())
                .compose(LifecycleTransformer.ioToMain())
                .subscribe(this::saveAccount, e -> {
                    // A profile error still reports success, because the server has already
                    // credited the order.
                    LifecycleTransformer.printError(e);
                    succeed(order);
                }, () -> succeed(order));
    }

    private void saveAccount(AccountBean account) {
        SpUtils.saveAccount(account);
        EventBus.getDefault().post(new AccountChangeEvent());
    }

    /**
     * The listener is told only after the profile step, so the screen then reads the refreshed
     * account.
     */
    private void succeed(NoPayOrdersBeans.NoPayOrdersBean order) {
        loading(false);
        if (listener != null) {
            listener.onGooglePaySuccess(order.orderNo, order.productId);
            listener.onGooglePayDone(true);
        }
    }

    /** Reports the failure to the server's pay log and, when asked, to the screen. */
    private void fail(NoPayOrdersBeans.NoPayOrdersBean order, int code, String message, boolean notify) {
        Log.d("GooglePayManager", "pay failed: " + code + " " + message);
        // Without an order there is nothing to name, so no pay log is sent.
        if (order != null) {
            JsonObject log = new JsonObject();
            log.addProperty("orderNo", order.orderNo);
            log.addProperty("productId", order.productId);
            log.addProperty("code", code);
            log.addProperty("msg", message);
            ApiManager.getInstance().getApi().uploadPayLog(log)
                    .compose(LifecycleTransformer.ioToMain())
                    .subscribe(response -> {
                    }, LifecycleTransformer::printError);
        }
        // Failures from background checks stop here, with no change to loading and no listener
        // call.
        if (!notify) {
            return;
        }
        loading(false);
        // Only network errors, which use code -1, show their message as a toast.
        if (code == -1 && message != null) {
            ToastUtils.show(message);
        }
        if (listener != null) {
            // Every notified failure, including a store refusal, reaches the screen as a cancel.
            listener.onGooglePayCancel();
            listener.onGooglePayDone(false);
        }
    }

    private void loading(boolean isLoading) {
        if (listener != null) {
            listener.onGooglePayLoading(isLoading);
        }
    }

    /** Runs the task once the store is connected; a failed connection ends the purchase. */
    private void connect(Runnable task) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(Utils.getApp())
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        // A ready client runs the task at once on the calling thread.
        if (billingClient.isReady()) {
            task.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    task.run();
                } else {
                    // A failed setup is reported against the running order, if there is one, and
                    // the screen is notified.
                    fail(current, result.getResponseCode(), result.getDebugMessage(), true);
                }
            }

            // A disconnect does nothing here; the next connect finds the client not ready and
            // connects again.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Type 2 (VIP) maps to subscriptions, and any other type maps to one-off items.
     */
    private static String skuType(int type) {
        return type == 2 ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
    }
}
