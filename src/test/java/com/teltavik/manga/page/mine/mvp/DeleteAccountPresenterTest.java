/*
 * Tests DeleteAccountPresenter with a recording fake view against a MangaServer started once for
 * the class. It also provides guestLogin, which other test classes reuse to get a signed-in
 * account. The first test shows the account's info, then deletes the account and checks that the
 * server removed it. The second stores a token the server does not know and expects the failure
 * callback.
 */
package com.teltavik.manga.page.mine.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.mine.bean.AccountCancellationInfo;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.core.common.page.mine.contract.DeleteAccountView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountPresenterTest {

    static MangaServer server;

    @BeforeClass
    public static void startServer() {
        server = MangaServer.start();
    }

    /** Signs in a new guest, as the app does at its first start. */
    public static Account guestLogin() {
        // Utils must be initialised with the test application before AccountUtils and SpUtils are
        // used.
        Utils.init(RuntimeEnvironment.getApplication());
        LoginResultBean login = ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst();
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(), login, true);
        // The account is looked up by the token just issued, so callers can change it on the
        // server.
        return MangaServer.start().state.account(login.getToken());
    }

    static class View implements DeleteAccountView {
        AccountCancellationInfo info;
        /**
         * Stays null until the presenter calls either the success or the failure callback, so the
         * tests wait on it.
         */
        String outcome;

        @Override
        public void showUserInfo(AccountCancellationInfo info) {
            this.info = info;
        }

        @Override
        public void deleteAccountSuccess() {
            outcome = "success";
        }

        @Override
        public void deleteAccountFail() {
            outcome = "fail";
        }
    }

    @Test
    public void showsTheAccountThenCancelsItOnTheServer() {
        Account account = guestLogin();
        synchronized (server.state) {
            // The coin value is set under the server lock so the info call reads 40.
            account.coin = 40;
        }
        View view = new View();
        DeleteAccountPresenter presenter = new DeleteAccountPresenter(view);

        presenter.loadAccountInfo();
        Await.until(() -> view.info != null);
        assertEquals(account.nickname, view.info.getUserName());
        assertEquals(40, view.info.getCoin());

        presenter.deleteAccount();
        Await.until(() -> view.outcome != null);
        assertEquals("success", view.outcome);
        synchronized (server.state) {
            // Deletion must remove the account from both the accounts map and the token map.
            assertNull(server.state.accounts.get(account.userId));
            assertFalse(server.state.tokens.containsValue(account));
        }
    }

    @Test
    public void aRefusedRequestReportsTheFailure() {
        Utils.init(RuntimeEnvironment.getApplication());
        // A token the server does not know makes the delete request fail, which should reach
        // deleteAccountFail.
        SpUtils.put(AccountUtils.KEY_TOKEN, "not-a-token");
        View view = new View();

        new DeleteAccountPresenter(view).deleteAccount();

        Await.until(() -> view.outcome != null);
        assertEquals("fail", view.outcome);
    }
}
