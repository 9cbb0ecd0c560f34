/*
 * Tests that MinePresenter.loadAccount fetches the signed-in account from the server and stores
 * its fields locally. A guest is signed in and given 77 coins and 3 free passes on the server. The
 * test checks that these values and the nickname appear in SpUtils.
 */
package com.teltavik.manga.page.mine.mvp;

import static org.junit.Assert.assertEquals;

import com.teltavik.manga.Await;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;

import app.core.common.page.mine.contract.MineView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class MinePresenterTest {

    static MangaServer server;

    @BeforeClass
    public static void startServer() {
        server = MangaServer.start();
    }

    /**
     * The banner callback does nothing; only the unread count is recorded.
     */
    static class View implements MineView {
        Integer unread;

        @Override
        public void showBanners(List<DiscoverBannerBean> list) {
        }

        @Override
        public void refreshNoReadMessageCount(int count) {
            unread = count;
        }
    }

    @Test
    public void refreshesTheSavedAccountTheMineTabShows() {
        Account account = DeleteAccountPresenterTest.guestLogin();
        synchronized (server.state) {
            // Set under the server lock so the load reads these values.
            account.coin = 77;
            account.freePass = 3;
        }

        new MinePresenter(new View()).loadAccount();

        // The test waits on the coin value, then expects the free-pass count and user name to be
        // saved as well.
        Await.until(() -> SpUtils.getInt("balance_coin", 0) == 77);
        assertEquals(3, SpUtils.getInt("balance_free_pass", 0));
        assertEquals(account.nickname, SpUtils.getString("user_name", null));
    }
}
