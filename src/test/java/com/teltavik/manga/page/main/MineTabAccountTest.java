package com.teltavik.manga.page.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.teltavik.manga.AppStart;
import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.page.login.LoginActivity;
import com.teltavik.manga.page.login.LoginActivityTest;
import com.teltavik.manga.page.mine.MineFragment;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabAccountTest {

    @Test
    public void aGuestSignsUpFromTheMineTabWhichThenShowsTheNewAccount() throws Exception {
        MangaServer server = MangaServer.start();
        MainActivity activity = AppStart.launch();
        Await.until(() -> activity.fragments.size() == 4);
        activity.tlMainTap.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) activity.fragments.get(3);

        mine.llHeader.performClick();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        int userId;
        synchronized (server.state) {
            userId = server.state.account(AccountUtils.getUserToken(activity)).userId;
        }
        LoginActivity register = LoginActivityTest.submit(LoginActivity.MODE_REGISTER,
                "mine" + userId + "@manga.test", "Reader", "secret1");
        Await.until(register::isFinishing);
        Await.until(() -> "Reader".equals(mine.tvAccount.getText().toString()));
    }
}
