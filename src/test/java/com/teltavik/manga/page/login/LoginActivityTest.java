/*
 * Drives the login screen under Robolectric against a MangaServer started by the test, and reads
 * that server's state only under its lock. The static submit helper builds a LoginActivity,
 * switches it to a mode, fills the form and taps submit. For any mode other than login, submit
 * first requests a captcha and copies in the one the server recorded for the email. One test
 * chains register, a wrong-password login, a password reset and a fresh login on a single guest
 * account. Another checks that a captcha never requested for the address is refused.
 */
package com.teltavik.manga.page.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.mine.mvp.DeleteAccountPresenterTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Set once per class by startServer; the tests touch its state only inside blocks synchronized
     * on it.
     */
    static MangaServer server;

    @BeforeClass
    public static void startServer() {
        server = MangaServer.start();
    }

    /** Fills the form of the mode and sends it, fetching the mailed captcha when it has one. */
    public static LoginActivity submit(int mode, String email, String nickname, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.setMode(mode);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_nickname)).setText(nickname);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        if (mode != LoginActivity.MODE_LOGIN) {
            // Takes its own reference from MangaServer.start() rather than the static field, which
            // only this class's @BeforeClass assigns.
            MangaServer server = MangaServer.start();
            synchronized (server.state) {
                // Dropping any earlier code for this email means the wait below ends only on a
                // code issued by this click, not one left over from a previous submit.
                server.state.captchas.remove(email);
            }
            activity.findViewById(R.id.tv_send_captcha).performClick();
            Await.until(() -> {
                synchronized (server.state) {
                    return server.state.captchas.containsKey(email);
                }
            });
            synchronized (server.state) {
                ((EditText) activity.findViewById(R.id.et_captcha)).setText(server.state.captchas.get(email));
            }
        }
        activity.findViewById(R.id.tv_submit).performClick();
        return activity;
    }

    @Test
    public void aGuestRegistersLogsInIsRefusedAWrongPasswordAndResetsIt() {
        Account guest = DeleteAccountPresenterTest.guestLogin();
        String email = "reader" + guest.userId + "@manga.test";

        LoginActivity register = submit(LoginActivity.MODE_REGISTER, email, "Reader", "secret1");
        Await.until(register::isFinishing);
        synchronized (server.state) {
            assertEquals(guest, server.state.account(AccountUtils.getUserToken(register)));
            assertTrue(guest.emailRegister);
            assertFalse(guest.guest);
        }
        assertEquals("Reader", SpUtils.getString("user_name", null));

        // secret2 differs from the registered secret1, so the login is refused with a toast and
        // the activity stays open.
        LoginActivity wrong = submit(LoginActivity.MODE_LOGIN, email, "", "secret2");
        Await.until(() -> "Wrong e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());

        // The reset carries a fresh captcha and sets the password to secret2, which the later
        // login then accepts.
        LoginActivity reset = submit(LoginActivity.MODE_RESET, email, "", "secret2");
        Await.until(reset::isFinishing);
        // Blanks the value under AccountUtils.KEY_TOKEN before logging in again, so the account
        // check that follows depends on what this login stores.
        SpUtils.put(AccountUtils.KEY_TOKEN, "");
        LoginActivity login = submit(LoginActivity.MODE_LOGIN, email, "", "secret2");
        Await.until(login::isFinishing);
        synchronized (server.state) {
            assertEquals(guest, server.state.account(AccountUtils.getUserToken(login)));
        }
    }

    @Test
    public void aWrongCaptchaIsRefused() {
        DeleteAccountPresenterTest.guestLogin();
        // Fills the form by hand instead of through submit, so no captcha is requested for this
        // address and the typed 000000 goes to the server as it is.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.setMode(LoginActivity.MODE_REGISTER);
        ((EditText) activity.findViewById(R.id.et_email)).setText("nobody@manga.test");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) activity.findViewById(R.id.et_captcha)).setText("000000");
        activity.findViewById(R.id.tv_submit).performClick();
        Await.until(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
