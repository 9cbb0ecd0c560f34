package com.teltavik.manga.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.teltavik.manga.AppStart;
import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.page.login.LoginActivity;
import com.teltavik.manga.page.login.LoginActivityTest;
import com.teltavik.manga.page.mine.MineFragment;
import com.teltavik.manga.page.mine.dialog.ForceLoginDialog;
import com.teltavik.manga.page.mine.mvp.InboxPresentersTest;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import app.core.common.base.db.MessageDao;
import shared.app.core.base.util.MessageTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabAccountTest {

    @Test
    public void aGuestSignsUpFromTheMineTabWhichThenShowsTheNewAccount() throws Exception {
        // This class has no shared server, so each test starts its own.
        MangaServer server = MangaServer.start();
        MainActivity activity = AppStart.launch();
        Await.until(() -> activity.fragments.size() == 4);
        activity.tlMainTap.getTabAt(3).select();
        // Idling applies the tab selection before the fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) activity.fragments.get(3);

        // A guest's header tap leads to the sign-in choices. Picking another login method opens
        // the login screen and finishes the choices screen.
        mine.llHeader.performClick();
        Intent welcome = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity choices = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        ((ForceLoginDialog) choices.getSupportFragmentManager()
                .findFragmentByTag(ForceLoginDialog.class.getSimpleName())).binding.otherLoginButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(choices).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choices.isFinishing());

        int userId;
        synchronized (server.state) {
            // The e-mail is built from the current guest's id, so each run registers an address
            // not yet used.
            userId = server.state.account(AccountUtils.getUserToken(activity)).userId;
        }
        LoginActivity register = LoginActivityTest.submit(LoginActivity.MODE_REGISTER,
                "mine" + userId + "@manga.test", "Reader", "secret1");
        Await.until(register::isFinishing);
        // The Mine tab shows the new nickname once registration ends; the update is asynchronous.
        Await.until(() -> "Reader".equals(mine.tvAccount.getText().toString()));
    }

    @Test
    public void selectingTheMineTabShowsTheInboxDotForFiveUnreadNotices() throws Exception {
        // The message store is reopened, so only the five unread notices saved below count.
        InboxPresentersTest.reopenMessageStore();
        MangaServer.start();
        MessageDao.getInstance().saveMessages(InboxPresentersTest.unreadMessages(5, MessageTypes.SYSTEM));
        MainActivity activity = AppStart.launch();
        Await.until(() -> activity.fragments.size() == 4);
        MineFragment mine = (MineFragment) activity.fragments.get(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment exists but is not visible to the user until its tab is selected.
        assertFalse(mine.isUserVisible());

        activity.tlMainTap.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mine.isUserVisible());
        // The dot shows only after the tab is selected.
        Await.until(() -> mine.vInboxRedDot.getVisibility() == View.VISIBLE);
    }
}
