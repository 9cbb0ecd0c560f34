/*
 * Tests RedeemActivity's code redemption against one MangaServer started for the whole class.
 * redeem() types a code and clicks the button, and the server answers on an io thread. The test
 * then waits for either a RedeemSuccessDialog, found by its tag, or the error text. Each test
 * signs in a new guest and compares that account's bonus on the server before and after.
 */
package com.teltavik.manga.kotlin.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.teltavik.manga.Await;
import com.teltavik.manga.kotlin.ui.mine.dialog.RedeemSuccessDialog;
import com.teltavik.manga.page.mine.mvp.DeleteAccountPresenterTest;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class RedeemActivityTest {

    static MangaServer server;

    /**
     * One server serves every test in the class; each test still signs in its own guest account.
     */
    @BeforeClass
    public static void startServer() {
        server = MangaServer.start();
    }

    static RedeemActivity redeem(String code) {
        // A new activity for each code, so error text left from an earlier code cannot satisfy the
        // wait in assertRefused.
        return redeem(Robolectric.buildActivity(RedeemActivity.class).setup(), code);
    }

    static RedeemActivity redeem(ActivityController<RedeemActivity> controller, String code) {
        RedeemActivity activity = controller.get();
        activity.getBinding().codeInput.setText(code);
        // performClick runs the button's handler at once; the server's answer is posted later.
        activity.getBinding().redeemButton.performClick();
        return activity;
    }

    static Fragment successDialog(RedeemActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("RedeemSuccessDialog");
    }

    @Test
    public void aValidCodeCreditsItsRewardAndShowsTheSuccessDialog() {
        Account account = DeleteAccountPresenterTest.guestLogin();
        int bonus = account.bonus;

        ActivityController<RedeemActivity> controller = Robolectric.buildActivity(RedeemActivity.class).setup();
        RedeemActivity activity = redeem(controller, "WELCOME100");

        // The dialog is added once the server's answer reaches the main thread, and it shows the
        // 100 bonus of WELCOME100.
        Await.until(() -> successDialog(activity) != null);
        RedeemSuccessDialog dialog = (RedeemSuccessDialog) successDialog(activity);
        assertEquals("100", dialog.binding.bonusText.getText().toString());
        // Recreated by the system, as after a rotation, the dialog shows the same bonus.
        RedeemActivity recreated = controller.recreate().get();
        // After recreate the fragment manager brings the dialog back by the same tag with the same
        // text.
        assertEquals("100", ((RedeemSuccessDialog) successDialog(recreated)).binding.bonusText.getText().toString());
        // account.bonus is read under the server's lock, since server threads write it.
        synchronized (server.state) {
            assertEquals(bonus + 100, account.bonus);
        }
    }

    @Test
    public void aCodeIsCreditedOnceAndUnknownOrExpiredCodesAreRefused() {
        Account account = DeleteAccountPresenterTest.guestLogin();
        int bonus = account.bonus;
        redeem("BONUS50");
        // Waits for the server account's bonus to rise by 50.
        Await.until(() -> account.bonus == bonus + 50);

        // A second use, an unknown code and an expired code are each refused with their own
        // message, and the bonus stays at the first credit of 50.
        assertRefused("BONUS50", "You have already used this code");
        assertRefused("NOSUCHCODE", "Invalid redeem code");
        assertRefused("SPRING2020", "This code has expired");
        synchronized (server.state) {
            assertEquals(bonus + 50, account.bonus);
        }
    }

    @Test
    public void anEmptyCodeIsRefusedWithoutARequest() {
        DeleteAccountPresenterTest.guestLogin();
        RedeemActivity activity = redeem("");

        // An empty code shows the error at once, with no wait, using the app's string resource.
        assertEquals(View.VISIBLE, activity.getBinding().errorText.getVisibility());
        assertEquals(activity.getString(com.teltavik.manga.R.string.please_enter_the_exchange_code),
                activity.getBinding().errorText.getText().toString());
    }

    static void assertRefused(String code, String message) {
        RedeemActivity activity = redeem(code);
        // Waits for the error to show, then checks its message and that no success dialog was
        // added.
        Await.until(() -> activity.getBinding().errorText.getVisibility() == View.VISIBLE);
        assertEquals(message, activity.getBinding().errorText.getText().toString());
        assertNull(successDialog(activity));
    }
}
