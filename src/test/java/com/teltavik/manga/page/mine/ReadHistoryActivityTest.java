/*
 * Tests the read-history screen against a local MangaServer. Before each test, signIn logs in a
 * new guest through the app's API and saves the returned token. It also keeps the server's Account
 * for that token, so assertions can inspect the server-side history directly. The read helper
 * files progress reports, and shown reads the adapter's book ids in display order. The single test
 * reads three chapters and adds a local record, then checks ordering, deleting one book and
 * clearing everything.
 */
package com.teltavik.manga.page.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.db.ReadHistoryDao;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class ReadHistoryActivityTest {

    /**
     * Both fields are replaced in signIn before every test, so no test sees another test's
     * account.
     */
    MangaServer server;
    Account account;

    @Before
    public void signIn() {
        // Each test has a new Application; the client reads the token through utilcode's.
        Utils.init(RuntimeEnvironment.getApplication());
        server = MangaServer.start();
        // blockingFirst waits for the login response, so the token is saved before any screen is
        // built.
        LoginResultBean login = ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst();
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(), login, true);
        // The server keeps accounts by token, so this is the same object the server changes when
        // history is deleted.
        account = server.state.tokens.get(login.getToken());
    }

    /**
     * Only the book and chapter vary; percent and readTime are fixed. blockingFirst makes each
     * report finish before the next, so the server sees them in call order.
     */
    static void read(int bookId, int chapter) {
        JsonObject params = new JsonObject();
        params.addProperty("bookId", bookId);
        params.addProperty("chapter", chapter);
        params.addProperty("percent", 0.25);
        params.addProperty("readTime", 30);
        ApiManager.getInstance().getApi().reportReadProgress(params).blockingFirst();
    }

    /**
     * Keeps adapter order, so comparing against a list also checks that the newest entry comes
     * first.
     */
    static List<Integer> shown(ReadHistoryActivity activity) {
        List<Integer> ids = new ArrayList<>();
        for (ReadHistoryBean bean : activity.adapter.getData()) {
            ids.add(bean.getBookId());
        }
        return ids;
    }

    @Test
    public void historyListsWhatWasReadNewestFirstAndDeletesAndClears() {
        // Trace: book 102 chapter 2, then 108 chapter 1, then 102 chapter 3. Book 102 was read
        // last, so the expected order is 102 then 108, with progress 3 for 102.
        read(102, 2);
        read(108, 1);
        read(102, 3);
        // A local database row for 108 also exists, yet the expected list holds 108 only once.
        ReadHistoryBean local = new ReadHistoryBean();
        local.setBookId(108);
        local.setProgress(1);
        ReadHistoryDao.getInstance().insertReadHistory(local).blockingFirst();
        ReadHistoryActivity activity = Robolectric.buildActivity(ReadHistoryActivity.class).setup().get();
        // The list loads asynchronously, so the test polls until the adapter has data.
        Await.until(() -> !activity.adapter.getData().isEmpty());
        assertEquals(List.of(102, 108), shown(activity));
        assertEquals(3, activity.adapter.getData().get(0).getProgress());

        // The deletion must reach both stores: the server account's history map and the local
        // ReadHistoryDao.
        activity.mPresenter.deleteReadHistoryItem(108);
        Await.until(() -> shown(activity).size() == 1);
        assertFalse(account.library.history.containsKey(108));
        assertNull(ReadHistoryDao.getInstance().query(108));

        // The clear button only opens a confirmation dialog; clicking its tv_understand view
        // performs the clear.
        activity.tvClear.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_understand).performClick();
        Await.until(() -> activity.adapter.getData().isEmpty());
        assertTrue(account.library.history.isEmpty());
        // After the clear, the adapter is empty and the screen shows its empty view.
        assertEquals(View.VISIBLE, activity.emptyErrorView.getVisibility());
    }
}
