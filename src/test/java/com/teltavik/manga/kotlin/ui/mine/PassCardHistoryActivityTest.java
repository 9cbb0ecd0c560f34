/*
 * Tests PassCardHistoryActivity, whose view pager holds one PassCardHistoryFragment per tab:
 * received passes on page 0 and consumed passes on page 1. Each list is filled from MangaServer
 * for a new guest signed in through DeleteAccountPresenterTest.guestLogin. Item counts are awaited
 * because pages load on io threads. The second test reaches SmartRefreshLayout's private listeners
 * and load-more switch by reflection to check paging by 20.
 */
package com.teltavik.manga.kotlin.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.teltavik.manga.Await;
import com.teltavik.manga.kotlin.ui.mine.fragment.PassCardHistoryFragment;
import com.teltavik.manga.page.mine.mvp.DeleteAccountPresenterTest;

import app.client.core.feature.mine.card.adapter.ConsumptionHistoryAdapter;
import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class PassCardHistoryActivityTest {

    private static RecyclerView list(PassCardHistoryActivity activity, int page) {
        // The page number is used as the index into the fragment manager's fragments, so they must
        // be added in tab order.
        PassCardHistoryFragment fragment = (PassCardHistoryFragment) activity.getSupportFragmentManager().getFragments().get(page);
        return fragment.getBinding().recyclerView;
    }

    /** A new account's passes are listed as received; one spent on a chapter is listed as consumed. */
    @Test
    public void eachTabListsThePassesTheAccountReceivedAndSpent() {
        MangaServer.start();
        Account account = DeleteAccountPresenterTest.guestLogin();
        // Spends a pass on book 101 before the activity opens; the call blocks, so the server has
        // the record when the lists load.
        ApiManager.getInstance().getApi().unlockChapter(101, 4, 2).compose(IoScheduler.transformer()).blockingFirst();
        PassCardHistoryActivity activity = Robolectric.buildActivity(PassCardHistoryActivity.class).setup().get();
        // The received tab lists two records for this account.
        Await.until(() -> list(activity, 0).getAdapter().getItemCount() == 2);

        // Showing page 1 lets the consumed tab load its single record for book 101, and the
        // account has one pass left.
        activity.getBinding().viewPager.setCurrentItem(1);
        Await.until(() -> list(activity, 1).getAdapter().getItemCount() == 1);
        assertEquals(101, ((ConsumptionHistoryAdapter) list(activity, 1).getAdapter()).getItem(0).bookId);
        assertEquals(1, account.freePass);
    }

    /** Pages of 20: after the last page, a pull to refresh lets later pages load again. */
    @Test
    public void aRefreshAfterTheLastPageLoadsMoreAgain() {
        MangaServer server = MangaServer.start();
        Account account = DeleteAccountPresenterTest.guestLogin();
        synchronized (server.state) {
            // The account's records are replaced by 25 under the state lock, enough for two pages.
            account.freePassRecords.clear();
            for (int i = 0; i < 25; i++) {
                account.freePassRecords.add(new Account.FreePassRecord(0, 101, i));
            }
        }
        PassCardHistoryActivity activity = Robolectric.buildActivity(PassCardHistoryActivity.class).setup().get();
        // The first page holds 20 of the 25 records.
        Await.until(() -> list(activity, 0).getAdapter().getItemCount() == 20);
        SmartRefreshLayout layout = ((PassCardHistoryFragment) activity.getSupportFragmentManager().getFragments().get(0)).getBinding().refreshLayout;

        ((OnLoadMoreListener) field(layout, "mLoadMoreListener")).onLoadMore(layout);
        Await.until(() -> list(activity, 0).getAdapter().getItemCount() == 25);
        assertFalse((Boolean) field(layout, "mEnableLoadMore"));
        ((OnRefreshListener) field(layout, "mRefreshListener")).onRefresh(layout);
        Await.until(() -> (Boolean) field(layout, "mEnableLoadMore"));
        assertEquals(20, list(activity, 0).getAdapter().getItemCount());
    }

    /** The refresh layout keeps its listeners and load-more switch to itself. */
    private static Object field(SmartRefreshLayout layout, String name) {
        // Any reflection failure, such as a renamed field, fails the test with an AssertionError.
        try {
            Field field = SmartRefreshLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
