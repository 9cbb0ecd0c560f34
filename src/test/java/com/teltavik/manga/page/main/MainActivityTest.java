package com.teltavik.manga.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teltavik.manga.AppStart;
import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.ScreenTexts;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.page.login.LoginActivity;
import com.teltavik.manga.page.mine.dialog.ForceLoginDialog;
import com.teltavik.manga.page.mine.mvp.DeleteAccountPresenterTest;

import app.welcome.dialog.WelcomeBackDialog;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MangaServer server;

    @BeforeClass
    public static void startServer() {
        server = MangaServer.start();
    }

    @Test
    public void aNewInstallBecomesAGuestOnTheFourTabsAndBackClosesThePopThenAsksBeforeLeaving() throws Exception {
        MainActivity activity = AppStart.launch();
        Await.until(() -> activity.fragments.size() == 4);
        synchronized (server.state) {
            assertTrue(server.state.account(AccountUtils.getUserToken(activity)).guest);
        }
        assertEquals(Arrays.asList("Library", "Discover", "Genres", "Mine"), ScreenTexts.of(activity.tlMainTap));

        for (int i = 3; i >= 0; i--) {
            activity.tlMainTap.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, activity.fgContainer.getCurrentItem());
            assertTrue(activity.fragments.get(i).isResumed());
        }

        Await.until(() -> activity.clCloseCover.getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.clCloseCover.getVisibility());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWelcomeRewardThenThePopWindowShowOnceAndTheirClicksAreReported() throws Exception {
        Account account = DeleteAccountPresenterTest.guestLogin();
        int bonus;
        synchronized (server.state) {
            account.emailRegister = true;
            account.lastNotify = System.currentTimeMillis() - 8 * 24 * 3600_000L;
            bonus = account.bonus;
        }
        MainActivity activity = AppStart.launch();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof WelcomeBackDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("30", ((TextView) reward.findViewById(R.id.reward)).getText().toString());
        synchronized (server.state) {
            assertEquals(bonus + 30, account.bonus);
        }

        reward.findViewById(R.id.reward_receive).performClick();
        Await.until(() -> activity.clCloseCover.getVisibility() == View.VISIBLE);
        activity.ivCloseCover.performClick();
        Await.until(() -> {
            synchronized (server.state) {
                return server.state.clicks.getOrDefault("popWindow:1", 0) == 1;
            }
        });
        assertEquals("com.teltavik.manga.page.novel.BookDetailActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        long notified = account.lastNotify;
        MainActivity again = AppStart.launch();
        Await.until(() -> {
            synchronized (server.state) {
                return account.lastNotify > notified;
            }
        });
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reward, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, again.clCloseCover.getVisibility());
    }

    @Test
    public void theSignInDialogOpensTheEmailLoginWhileFacebookAndGoogleAreUnavailable() throws Exception {
        DeleteAccountPresenterTest.guestLogin();
        MainActivity activity = AppStart.launch();
        ForceLoginDialog dialog = new ForceLoginDialog();
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        dialog.binding.facebookButton.performClick();
        assertEquals("You have not installed the app", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        dialog.binding.googleButton.performClick();
        assertEquals("You have not installed the app", ShadowToast.getTextOfLatestToast());

        dialog.binding.otherLoginButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isAdded());
    }
}
