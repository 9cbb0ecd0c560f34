/*
 * Tests the wallet screens end to end: the coin top-up screen, the Patrick payment page return,
 * and the membership and purchase-history screens. signIn logs in a guest before each test and
 * keeps the matching server Account. The BillingClient used here exposes setPaid, which returns a
 * purchase token. Each test registers that token on the server with the same product id so the
 * server can verify the purchase. idle advances the main looper's clock, letting delayed
 * main-thread work run.
 */
package com.teltavik.manga.page.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.h5.H5Activity;
import com.teltavik.manga.page.mine.dialog.OrderVerifyFailDialog;
import com.teltavik.manga.page.mine.dialog.PayFailDialog;
import com.teltavik.manga.page.mine.dialog.PurchaseSuccessDialog;
import com.teltavik.reader.feature.wallet.dialog.PaySuccessDialog;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    MangaServer server;
    Account account;

    @Before
    public void signIn() {
        server = MangaServer.start();
        AccountUtils.saveAccountInfo(Utils.getApp(), ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst(), true);
        // The account is found by the token just saved, so it matches the session the screens will
        // use.
        account = server.state.account(AccountUtils.getUserToken(Utils.getApp()));
    }

    static void idle() {
        // idleFor advances the clock by two seconds and runs any main-looper tasks that fall due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Waits until the product list holds all four products, so every test starts from a fully
     * loaded screen.
     */
    TopUpActivity openTopUp() {
        TopUpActivity activity = Robolectric.buildActivity(TopUpActivity.class).setup().get();
        Await.until(() -> activity.productAdapter.getData().size() == 4);
        return activity;
    }

    @Test
    public void storePurchaseFailsUnpaidThenSucceedsPaid() {
        TopUpActivity activity = openTopUp();
        assertEquals(3, activity.paymentAdapter.getData().size());
        // Width is exact at 1080 and the height spec 0 is UNSPECIFIED, so the list measures its
        // full height. Laying it out to that height lets all three payment rows exist as children.
        activity.recyclerPayment.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        activity.recyclerPayment.layout(0, 0, 1080, activity.recyclerPayment.getMeasuredHeight());
        assertEquals(3, activity.recyclerPayment.getChildCount());
        // Without any selection by the test, the first channel and the coins_100 product are
        // chosen.
        assertEquals("Primeval", activity.selectedPayName);
        assertEquals("coins_100", activity.selectedItem.getProductId());

        // The first attempt happens before setPaid, and the expected result is PayFailDialog.
        activity.btnPurchaseNow.performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof PayFailDialog);

        // The same token goes to the client and to the server's play purchases, so the second
        // attempt can be verified.
        String token = BillingClient.setPaid("coins_100");
        synchronized (server.state) {
            server.state.pay.playPurchases.put(token, "coins_100");
        }
        // Lets pending main-thread work from the failed attempt finish before the purchase is
        // retried.
        idle();
        activity.btnPurchaseNow.performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
        // After success, the new balance of 100 is saved locally under balance_coin.
        assertEquals(100, SpUtils.getInt("balance_coin", 0));
    }

    @Test
    public void patrickPageReturnIsVerifiedBeforeTheCoinsShow() {
        TopUpActivity activity = openTopUp();
        // Switches the selected channel to Patrick and reloads the channels before buying, so the
        // purchase goes through that channel.
        activity.selectedPayName = "Patrick";
        activity.loadPayChannels();
        idle();
        activity.btnPurchaseNow.performClick();
        // The order id is assigned asynchronously; it stays empty until the server creates the
        // order.
        Await.until(() -> !activity.patrickPayHelper.orderId.isEmpty());
        String orderNo = activity.patrickPayHelper.orderId;
        Intent page = new Intent(activity, H5Activity.class).putExtra("url", "pay page of " + orderNo);

        // The page returns before the channel has the money: the order cannot be confirmed.
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        // Simulates the page redirecting to PAY_RETURN with a success status. The coins must still
        // stay at 0 until the server confirms the order.
        h5.onPayReturn(Uri.parse(H5Activity.PAY_RETURN + "?status=success&orderNo=" + orderNo));
        Await.until(() -> h5.getSupportFragmentManager().findFragmentByTag("OrderVerifyFailDialog") != null);
        assertEquals(0, account.coin);

        synchronized (server.state) {
            // Once the order is marked paid on the channel, the retry button on the verify-fail
            // dialog can confirm it.
            server.state.pay.channelPaid.add(orderNo);
        }
        ((OrderVerifyFailDialog) h5.getSupportFragmentManager().findFragmentByTag("OrderVerifyFailDialog"))
                .binding.retryButton.performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
        // A confirmed order closes the payment page and credits 100 coins on the server.
        assertTrue(h5.isFinishing());
        assertEquals(100, account.coin);
    }

    @Test
    public void membershipPurchaseShowsItsCoinsAndHistoryListsIt() {
        MembershipActivity membership = Robolectric.buildActivity(MembershipActivity.class).setup().get();
        // Waits for both membership goods to load before subscribing.
        Await.until(() -> membership.goodsAdapter.getData().size() == 2);
        String token = BillingClient.setPaid("vip_month");
        synchronized (server.state) {
            server.state.pay.playPurchases.put(token, "vip_month");
        }
        membership.findViewById(R.id.tv_subscribe).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof PurchaseSuccessDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The success dialog text reports 120 coins for the vip_month purchase.
        assertEquals("You received 120 coins", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(membership.tvDesc.getText().toString().startsWith("Expires on"));

        PurchaseHistoryActivity history = Robolectric.buildActivity(PurchaseHistoryActivity.class).setup().get();
        Await.until(() -> history.adapter.getData().size() == 1);
        // The purchase history shows the subscription as a single record named "VIP vip_month".
        assertEquals("VIP vip_month", history.adapter.getData().get(0).getProductName());
    }
}
