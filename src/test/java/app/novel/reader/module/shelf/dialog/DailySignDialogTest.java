/*
 * Tests the daily sign-in dialog against a fresh in-process MangaServer per test, logged in as a
 * guest. Each panel is fetched from the server and shown in a new dialog whose sign listener
 * counts its calls. The first test signs once, checks that the day's bonus reaches both the server
 * account and the mine tab, then finds a second sign-in on the same day refused. The second test
 * seeds a three-day run to get the fourth day's bonus, then a two-day gap to show the run reset to
 * one day.
 */
package app.novel.reader.module.shelf.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.mine.MineFragment;
import com.teltavik.manga.page.mine.MineFragmentTest;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;

import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class DailySignDialogTest {

    MangaServer server;
    Account account;
    List<Integer> week;
    AppCompatActivity activity;
    /**
     * Counts sign listener calls across every dialog in one test; the awaits wait on this count.
     */
    int signedCalls;

    @Before
    public void setUp() {
        // Each test has a new Application; the client reads the token through utilcode's.
        Utils.init(RuntimeEnvironment.getApplication());
        server = MangaServer.start();
        LoginResultBean login = ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst();
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(), login, true);
        // The server's own account object, read directly to check the bonus and the sign days.
        account = server.state.tokens.get(login.getToken());
        // The bonus for each day of a run; index 0 is day one, so day four pays week.get(3).
        week = server.state.catalogue.rules.signBonus;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    DailySignDialog showPanel() {
        DailySignTaskInfo panel = ApiManager.getInstance().getApi().getSignPanel()
                .compose(IoScheduler.transformer()).blockingFirst();
        DailySignDialog dialog = new DailySignDialog(activity);
        dialog.setOnSignListener(() -> signedCalls++);
        dialog.showSignInfo(panel, "google");
        return dialog;
    }

    @Test
    public void signingInAddsTheDaysBonusOnceADay() {
        int bonus = account.bonus;
        // The mine tab is shown before signing so that its bonus count can be checked afterwards.
        MineFragment mine = MineFragmentTest.show();
        DailySignDialog dialog = showPanel();
        assertTrue(dialog.isShowing());
        assertEquals("+" + week.get(0), dialog.binding.day1.tvBonus.getText().toString());
        assertFalse(dialog.binding.day1.ivState.isSelected());

        dialog.binding.tvSign.performClick();
        Await.until(() -> signedCalls == 1);
        assertFalse(dialog.isShowing());
        // A first sign-in adds week.get(0). For example, a bonus of 50 with a first-day bonus of
        // 10 must become 60.
        assertEquals(bonus + week.get(0), account.bonus);
        assertEquals(String.valueOf(bonus + week.get(0)), mine.tvBonusCount.getText().toString());

        DailySignDialog again = showPanel();
        // A second panel on the same day shows day one done and the sign button disabled.
        assertTrue(again.binding.day1.ivState.isSelected());
        assertFalse(again.binding.tvSign.isEnabled());
        // Calling signIn directly exercises the server's same-day refusal. The toast arrives
        // asynchronously, so it is awaited, and the count and bonus must stay as they were.
        again.signIn();
        Await.until(() -> "already signed in today".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, signedCalls);
        assertEquals(bonus + week.get(0), account.bonus);
    }

    @Test
    public void aRunOfDaysEarnsTheNextDaysBonusAndAMissedDayStartsAgain() {
        synchronized (server.state) {
            account.library.signDays = 3;
            // Three days signed, the last one yesterday, so the run continues: day three shows
            // done and day four is next.
            account.library.lastSign = LocalDate.now().minusDays(1);
        }
        DailySignDialog dialog = showPanel();
        assertTrue(dialog.binding.day3.ivState.isSelected());
        assertFalse(dialog.binding.day4.ivState.isSelected());
        int bonus = account.bonus;
        dialog.binding.tvSign.performClick();
        Await.until(() -> signedCalls == 1);
        assertEquals(bonus + week.get(3), account.bonus);
        // The fourth day pays week.get(3) and extends the run to 4.
        assertEquals(4, account.library.signDays);

        synchronized (server.state) {
            // A last sign-in two days ago breaks the run, so day one shows not done and signing
            // starts the run over at 1.
            account.library.lastSign = LocalDate.now().minusDays(2);
        }
        DailySignDialog afterBreak = showPanel();
        assertFalse(afterBreak.binding.day1.ivState.isSelected());
        afterBreak.binding.tvSign.performClick();
        Await.until(() -> signedCalls == 2);
        assertEquals(1, account.library.signDays);
    }
}
