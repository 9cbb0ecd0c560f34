/*
 * Tests MembershipPresenter and PurchaseHistoryPresenter against a MangaServer started for each
 * test after a guest sign-in. The history contract writes one summary string per page into pages,
 * so a single string comparison checks page sizes, names and the "more" flags. The first test buys
 * vip_month through the BillingClient and checks VIP status and once-a-day coins. It then checks
 * one history record. The second test checks that a non-member gets no daily coins, then seeds 21
 * orders and reads two history pages.
 */
package com.teltavik.manga.page.mine.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.billingclient.api.BillingClient;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.mine.bean.PurchaseHistoryBean;
import com.teltavik.manga.page.mine.bean.VIPInfoListModel;
import com.teltavik.manga.page.mine.contract.PurchaseHistoryViewContract;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.core.common.page.mine.contract.MembershipView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Account;
import server.MangaServer;
import server.PayPaths;

@RunWith(RobolectricTestRunner.class)
public class MembershipPresenterTest {

    MangaServer server;
    Account account;
    List<VIPInfoListModel> products;
    String paid;
    /**
     * One entry per history callback, in the order the callbacks arrive.
     */
    final List<String> pages = new ArrayList<>();

    /**
     * A bare lifecycle owner for presenter.onCreate; its registry is not moved to any state in
     * this test.
     */
    final LifecycleOwner owner = new LifecycleOwner() {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    };

    final PurchaseHistoryViewContract history = new PurchaseHistoryViewContract() {
        @Override
        public void onRefreshSuccess(List<PurchaseHistoryBean> data, boolean more) {
            // A refresh entry records the first item's name, so a refresh page is expected to be
            // non-empty.
            pages.add(data.size() + " " + data.get(0).getProductName() + " more=" + more);
        }

        @Override
        public void onLoadMoreSuccess(List<PurchaseHistoryBean> data, boolean more) {
            pages.add(data.size() + " more=" + more);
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
    public void paidVipMakesTheAccountAMemberWithDailyCoinsAndARecord() {
        MembershipPresenter presenter = new MembershipPresenter(new MembershipView() {
            @Override
            public void setMembershipProduct(List<VIPInfoListModel> data) {
                products = data;
            }

            @Override
            public void onGooglePaySuccess(String orderNo, String productId) {
                paid = productId;
            }

            @Override
            public void onGooglePayCancel() {
            }
        });
        // onCreate is called with the owner before any load or purchase.
        presenter.onCreate(owner);
        presenter.loadVipProducts();
        Await.until(() -> products != null);
        assertEquals("vip_month", products.get(0).getProductId());
        // The one-off coin value arrives as the string "100", not as a number.
        assertEquals("100", products.get(0).getOnceCoinValue());

        String token = BillingClient.setPaid("vip_month");
        synchronized (server.state) {
            server.state.pay.playPurchases.put(token, "vip_month");
        }
        // A plain Activity built by Robolectric serves as the host for the billing flow.
        presenter.purchaseVip(Robolectric.buildActivity(Activity.class).setup().get(), products.get(0));
        Await.until(() -> paid != null);
        assertTrue(SpUtils.getBoolean("is_vip_user", false));
        // The bonus is read before the daily claim so the increase can be checked exactly.
        int bonus = account.bonus;

        // The member's coins of the day are given once a day.
        assertEquals(20, ApiManager.getInstance().getApi().getDayCoins().blockingFirst().getData().getCoinsValue());
        // The first claim of the day gives 20, and a second claim the same day gives 0.
        assertEquals(0, ApiManager.getInstance().getApi().getDayCoins().blockingFirst().getData().getCoinsValue());
        // Only the first claim adds to the account's bonus.
        assertEquals(bonus + 20, account.bonus);

        new PurchaseHistoryPresenter(history).loadFirstPage();
        Await.until(() -> !pages.isEmpty());
        assertEquals("[1 VIP vip_month more=false]", pages.toString());
    }

    @Test
    public void nonMemberGetsNoDailyCoinsAndHistoryIsPaged() {
        // Before any VIP purchase, claiming daily coins gives 0.
        assertEquals(0, ApiManager.getInstance().getApi().getDayCoins().blockingFirst().getData().getCoinsValue());
        assertFalse(account.vip);
        synchronized (server.state) {
            // Seeds PAGE_SIZE + 1 credited coins_100 orders with order numbers unique per user and
            // index. With the asserted page of 20, that is 21 orders: a full first page and one
            // left for the next.
            for (int i = 0; i < PurchaseHistoryPresenter.PAGE_SIZE + 1; i++) {
                PayPaths.Order order = new PayPaths.Order();
                order.orderNo = "paged" + account.userId + "-" + i;
                order.userId = account.userId;
                order.productId = "coins_100";
                order.credited = true;
                server.state.pay.orders.put(order.orderNo, order);
            }
        }
        PurchaseHistoryPresenter presenter = new PurchaseHistoryPresenter(history);
        presenter.loadFirstPage();
        Await.until(() -> pages.size() == 1);
        presenter.loadNextPage();
        Await.until(() -> pages.size() == 2);
        // Trace: the first page has 20 orders and more=true; the next page has the last order and
        // more=false.
        assertEquals("[20 Coins coins_100 more=true, 1 more=false]", pages.toString());
    }
}
