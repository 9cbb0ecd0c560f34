/*
 * Tests the top-up presenters against a MangaServer started for each test after a guest sign-in. A
 * shared TopUpView stores products, channels and the order number, and logs loading and message
 * callbacks in calls. The first test creates an order and gets its Patrick payment URL. It checks
 * that verification retries until the server reports the order paid, and only then credits 500
 * coins. The second changes the server's channel switches, checks the channel list order, and
 * checks that an order on a closed channel is refused. It restores the switches at the end.
 */
package com.teltavik.manga.page.mine.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;
import com.teltavik.manga.page.mine.bean.ProductData;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.pay.bikini.BikiniBottomProvider;
import app.pay.bikini.PatrickPaymentUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lib.main.app.page.mine.contract.TopUpView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Account;
import server.Catalogue;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class TopUpPresenterTest {

    MangaServer server;
    Account account;
    /**
     * An ordered log of loading-gone events, messages and Patrick callbacks, compared exactly in
     * the second test.
     */
    final List<String> calls = new ArrayList<>();
    ProductData products;
    BikiniBottomBean channels;
    /**
     * Set by onOrderId; staying null shows that no order was created.
     */
    String orderNo;

    final TopUpView view = new TopUpView() {
        @Override
        public void setProductData(ProductData data) {
            products = data;
        }

        @Override
        public void onOrderId(String orderId) {
            orderNo = orderId;
        }

        @Override
        public void onGooglePaySuccess(String orderNo, String productId) {
        }

        @Override
        public void onGooglePayCancel() {
        }

        @Override
        public void loadPaymentSuccess(BikiniBottomBean data) {
            channels = data;
        }

        @Override
        public void setPayLoadingGone() {
            calls.add("loading gone");
        }

        @Override
        public void showMessage(String message) {
            calls.add(message);
        }
    };

    @Before
    public void signIn() {
        server = MangaServer.start();
        AccountUtils.saveAccountInfo(Utils.getApp(), ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst(), true);
        account = server.state.account(AccountUtils.getUserToken(Utils.getApp()));
    }

    @Test
    public void patrickOrderIsCreditedOnlyOnceTheChannelReportsItPaid() {
        TopUpPresenter presenter = new TopUpPresenter(view);
        presenter.showProductLoading(1);
        Await.until(() -> products != null);
        // Index 1 is the product whose paid order credits 500 coins, as the final assertion shows.
        ProductData.ItemsBean coins500 = products.getItems().get(1);
        presenter.selectProductItem(coins500, 1);
        Await.until(() -> orderNo != null);

        PatrickPaymentUtils patrick = new PatrickPaymentUtils();
        patrick.setCallback(new PatrickPaymentUtils.PatrickCallback() {
            @Override
            public void onVerified() {
                calls.add("verified");
            }

            @Override
            public void onUrlReceived(String url) {
                calls.add(url);
            }
        });
        // The callback receives a URL that carries the order number as its first query parameter,
        // as the asserted prefix shows.
        patrick.fetchPatrickUrl(orderNo);
        Await.until(() -> !calls.isEmpty());
        assertTrue(calls.get(0), calls.get(0).contains("h5/pay/patrick?orderNo=" + orderNo + "&"));

        // Not paid yet: the order is kept and checked again two seconds later.
        patrick.verifyPatrick();
        Await.until(() -> patrick.retryCount == 1);
        assertEquals(0, account.coin);
        assertEquals(List.of(orderNo), patrick.getOrderStates());

        synchronized (server.state) {
            server.state.pay.channelPaid.add(orderNo);
        }
        // Advancing the main looper by two seconds runs the scheduled retry, which now finds the
        // order paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Await.until(() -> calls.contains("verified"));
        assertEquals(500, account.coin);
        // After verification, the order is no longer tracked.
        assertTrue(patrick.getOrderStates().isEmpty());
    }

    @Test
    public void channelsFollowTheServerSwitchesInPriorityOrder() {
        // These switches are shared server configuration; they are changed inside try and restored
        // in finally so later tests see the original values.
        Catalogue.PayChannels switches = server.state.catalogue.payChannels;
        int patrickPriority = switches.patrickPriority;
        synchronized (server.state) {
            // With Patrick at priority 9 and spongeBob switched off, the expected list is Primeval
            // then Patrick.
            switches.patrickPriority = 9;
            switches.spongeBob = 0;
        }
        try {
            new BikiniBottomPresenter(view).queryPayment();
            Await.until(() -> channels != null);
            List<String> names = new ArrayList<>();
            for (BikiniBottomBean.Third third : BikiniBottomProvider.getInstance().buildPaymentThirds(channels)) {
                names.add(third.getPayName());
            }
            assertEquals(List.of("Primeval", "Patrick"), names);

            // A channel switched off takes no orders.
            ProductData.ItemsBean item = new ProductData.ItemsBean(android.os.Parcel.obtain());
            item.setProductId("coins_100");
            item.setType(1);
            // The closed channel refuses the order before any order number is assigned.
            new TopUpPresenter(view).selectProductItem(item, 2);
            Await.until(() -> calls.contains("loading gone"));
            // The loading indicator is hidden first, and only then is the refusal message shown.
            assertEquals(List.of("loading gone", "payment channel closed"), calls);
            assertEquals(null, orderNo);
        } finally {
            synchronized (server.state) {
                switches.patrickPriority = patrickPriority;
                switches.spongeBob = 1;
            }
        }
    }
}
