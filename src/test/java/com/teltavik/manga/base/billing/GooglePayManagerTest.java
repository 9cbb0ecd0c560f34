/*
 * Tests GooglePayManager's purchase path against a MangaServer started per test. Each test signs
 * in a new guest, clears the saved pending orders and binds a listener that records every outcome
 * as a string. A purchase is marked paid through BillingClient.setPaid, and paid() also enters its
 * token in the server's Play purchase records. The manager then verifies it with the server, and
 * the outcome list, the cached balances and PayOrderCache show the result. submit() skips the
 * manager and sends a verification straight to the API.
 */
package com.teltavik.manga.base.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.billingclient.api.BillingClient;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.order.PayOrderCache;
import com.teltavik.manga.base.utils.SpUtils;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class GooglePayManagerTest {

    MangaServer server;
    Account account;
    /**
     * Each callback appends "paid <productId>" or "cancel", so assertions compare the list's
     * toString, e.g. "[paid coins_500]".
     */
    final List<String> outcomes = new ArrayList<>();
    Activity activity;

    /** A new guest signed in, no saved orders, and a screen listening to the purchases. */
    @Before
    public void signIn() {
        server = MangaServer.start();
        // The guest login runs blocking on the test thread, so the token is saved before it is
        // used to look up the server's account on the next line.
        AccountUtils.saveAccountInfo(Utils.getApp(), ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst(), true);
        account = server.state.account(AccountUtils.getUserToken(Utils.getApp()));
        // Empties the saved pending orders so that none from an earlier test remain;
        // tokenOfAnotherProductIsNotVerified then expects getNoPayOrders() to be null.
        SpUtils.put(PayOrderCache.KEY, "");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An owner whose registry is created here and never moved to another state; bind only
        // needs some owner for the listener.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        GooglePayManager.getInstance().bind(owner, new GooglePayManager.PayListener() {
            @Override
            public void onGooglePaySuccess(String orderNo, String productId) {
                outcomes.add("paid " + productId);
            }

            @Override
            public void onGooglePayCancel() {
                outcomes.add("cancel");
            }
        });
    }

    /** Google Play's records hold the token, as they would for a purchase Google charged. */
    String paid(String productId) {
        String token = BillingClient.setPaid(productId);
        // server.state is locked for every write, as in the other tests, because the server reads
        // and changes it from its own threads.
        synchronized (server.state) {
            server.state.pay.playPurchases.put(token, productId);
        }
        return token;
    }

    @Test
    public void paidPurchaseIsVerifiedAndTheBalanceRises() {
        // Marked paid and known to the server, so verification passes: the listener hears success,
        // the cached coin balance becomes 500, the cached bonus equals the account's and no
        // pending order is left.
        paid("coins_500");
        GooglePayManager.getInstance().startPurchase(activity, 1, "coins_500", "4.99");

        Await.until(() -> !outcomes.isEmpty());
        assertEquals("[paid coins_500]", outcomes.toString());
        assertEquals(500, SpUtils.getInt("balance_coin", 0));
        assertEquals(account.bonus, SpUtils.getInt("balance_bonus", 0));
        assertTrue(PayOrderCache.getNoPayOrders().getNoPayOrdersBeanList().isEmpty());
    }

    @Test
    public void unpaidPurchaseEndsCancelledAndIsLogged() {
        // Neither marked paid nor known to the server, so the purchase ends as a cancel with no
        // coins and no pending order.
        GooglePayManager.getInstance().startPurchase(activity, 1, "coins_100", "0.99");

        Await.until(() -> !outcomes.isEmpty());
        assertEquals("[cancel]", outcomes.toString());
        assertEquals(0, account.coin);
        assertTrue(PayOrderCache.getNoPayOrders().getNoPayOrdersBeanList().isEmpty());
        // The pay log may be written after the cancel is heard, so this waits separately for an
        // entry with this user's id.
        Await.until(() -> server.state.pay.payLogs.stream().anyMatch(log -> log.get("userId").getAsInt() == account.userId));
    }

    @Test
    public void purchaseTheServerDidNotVerifyStaysPendingAndRetryCreditsItOnce() {
        // Paid only in billing: the server refuses to verify it, so the listener hears a cancel
        // and the order stays pending with this token.
        String token = BillingClient.setPaid("coins_100");
        GooglePayManager.getInstance().startPurchase(activity, 1, "coins_100", "0.99");
        Await.until(() -> !outcomes.isEmpty());
        assertEquals("[cancel]", outcomes.toString());
        assertEquals(0, account.coin);
        List<NoPayOrdersBeans.NoPayOrdersBean> pending = PayOrderCache.getNoPayOrders().getNoPayOrdersBeanList();
        assertEquals(token, pending.get(0).purchaseToken);

        // Once the server knows the token, retryOrder resends the pending order, the second
        // outcome arrives, 100 coins are credited and the cache empties.
        synchronized (server.state) {
            server.state.pay.playPurchases.put(token, "coins_100");
        }
        GooglePayManager.getInstance().retryOrder(pending.get(0));
        Await.until(() -> outcomes.size() == 2);
        assertEquals(100, account.coin);
        assertTrue(PayOrderCache.getNoPayOrders().getNoPayOrdersBeanList().isEmpty());

        // The consumed purchase is not sent again, and its token cannot credit another order.
        GooglePayManager.getInstance().checkPendingOrders();
        // The same token sent with a fresh order is refused with code 5001, and the balance stays
        // at 100.
        com.teltavik.manga.base.network.response.HttpResponse answer = submit("coins_100", token);
        assertEquals(5001, answer.getCode());
        assertEquals(100, account.coin);
    }

    @Test
    public void tokenOfAnotherProductIsNotVerified() {
        String token = paid("coins_100");
        // A token recorded for coins_100 sent with coins_2000 gets 5001, no order of this user is
        // credited, and nothing is cached as pending since the manager took no part.
        assertEquals(5001, submit("coins_2000", token).getCode());
        assertEquals(0, account.coin);
        assertFalse(server.state.pay.orders.values().stream().anyMatch(order -> order.credited && order.userId == account.userId));
        assertNull(PayOrderCache.getNoPayOrders());
    }

    /** A new store order for the product, sent for verification with the token. */
    static com.teltavik.manga.base.network.response.HttpResponse submit(String productId, String token) {
        // getData holds the new order number, which is sent as a string.
        Object orderNo = ApiManager.getInstance().getApi().createOrder(0, 1, productId, 1, 0).blockingFirst().getData();
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("orderNo", String.valueOf(orderNo));
        params.addProperty("productId", productId);
        params.addProperty("purchaseToken", token);
        // blockingFirst waits on the test thread, so no looper pumping is needed for this answer.
        return ApiManager.getInstance().getApi().submitGooglePay(params).blockingFirst();
    }
}
