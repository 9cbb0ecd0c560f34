/*
 * Checks the daily-coins request for a coin-VIP guest against an in-process MangaServer. The first
 * call must deliver an award of 30 coins. A second call on the same day must deliver nothing,
 * while the server balance stays at 30.
 */
package app.mine.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.teltavik.manga.Await;
import com.teltavik.manga.page.mine.SettingActivity;
import com.teltavik.manga.page.mine.bean.DayCoinsModel;
import com.teltavik.manga.page.mine.mvp.DeleteAccountPresenterTest;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class DailyTaskHelperTest {

    static MangaServer server;

    @BeforeClass
    public static void startServer() {
        server = MangaServer.start();
    }

    @Test
    public void aCoinVipMemberCollectsTheDailyCoinsOnceADay() throws Exception {
        Account account = DeleteAccountPresenterTest.guestLogin();
        synchronized (server.state) {
            account.coinVip = true;
            // The expiry is set one day ahead (86,400,000 ms), so the membership is active
            // throughout the test.
            account.coinVipExpire = System.currentTimeMillis() + 86_400_000L;
        }
        SettingActivity owner = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AtomicReference<DayCoinsModel> award = new AtomicReference<>();

        DailyTaskHelper.requestDailyCoins(owner, award::set);
        Await.until(() -> award.get() != null);
        assertEquals(30, award.get().getCoinsValue());

        award.set(null);
        DailyTaskHelper.requestDailyCoins(owner, award::set);
        // No callback is expected this time, so nothing can be awaited; the test sleeps and then
        // drains the main looper to give any late callback its chance before asserting that none
        // came.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(award.get());
        synchronized (server.state) {
            assertEquals(30, account.coin);
        }
    }
}
