/*
 * Runs the real API client under Robolectric against an in-process MangaServer that is started
 * once for the class. The first test logs in as a guest, changes the account's coins on the
 * server, triggers MainPresenter.onPopShown with an empty PopView and waits until the saved
 * balance matches. It then checks the other saved account fields. The second test stores an
 * unknown token and expects the server to answer 401.
 */
package app.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.main.datasource.PopBean;
import com.teltavik.manga.page.main.mvp.MainPresenter;

import app.core.common.base.network.transform.IoScheduler;
import app.home.popup.PopView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    static MangaServer server;

    @BeforeClass
    public static void startServer() {
        server = MangaServer.start();
    }

    /**
     * Blocks on the guest login and saves the result, so that later requests carry its token.
     */
    static LoginResultBean guestLogin() {
        LoginResultBean login = ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst();
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(), login, true);
        return login;
    }

    @Test
    public void guestLoginThenAccountRefreshSavesTheServerAccount() {
        LoginResultBean login = guestLogin();
        Account account = server.state.tokens.get(login.getToken());
        // The coin count is changed under the server state's lock, as the other tests do for every
        // server-side change.
        synchronized (server.state) {
            account.coin = 123;
        }
        new MainPresenter(new PopView() {
            @Override
            public void setPopWindow(List<PopBean.ItemsBean> items) {
            }

            @Override
            public void showWelcomeBack(int rewardCoins) {
            }
        }).onPopShown();

        // The refresh lands later, so the test polls until the balance 123 appears in the saved
        // preferences before it checks the rest.
        Await.until(() -> SpUtils.getInt("balance_coin", 0) == 123);
        assertEquals(account.userId, SpUtils.getInt("user_id", -1));
        assertEquals(account.bonus, SpUtils.getInt("balance_bonus", -1));
        assertTrue(SpUtils.getBoolean("is_visitor_login", false));
    }

    @Test
    public void requestWithARefusedTokenFails() {
        SpUtils.put(AccountUtils.KEY_TOKEN, "not-a-token");
        try {
            ApiManager.getInstance().getApi().getAccountProfile().blockingFirst();
            // Reached only if the call succeeded. An AssertionError is not an HttpException, so it
            // escapes the catch and fails the test.
            throw new AssertionError("expected the server to refuse the token");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }
}
