/*
 * Drives the batch-unlock screen for book 101 from chapter 1 against the in-process server. open
 * sets the same balance on the server account and in SpUtils, launches the activity and waits for
 * its three price options. Each test then picks an option and checks that the server balance, the
 * local balance and the unlocked chapters agree. The first test pays from coins and waits for the
 * unlocked chapters to be downloaded. The second is short of coins and bonus and is sent to
 * top-up, then pays with coins and bonus.
 */
package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltavik.manga.Await;
import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.base.utils.SpUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class BatchUnlockActivityTest {

    /**
     * Seeds the balance in both places, so the screen's local numbers and the server's charge
     * start equal, and returns the activity only once its adapter holds three options.
     */
    static BatchUnlockActivity open(Account account, int coin, int bonus) {
        // Account fields are changed only while holding the server state's monitor, as every test
        // in this document does.
        synchronized (MangaServer.start().state) {
            account.coin = coin;
            account.bonus = bonus;
        }
        SpUtils.putInt("balance_coin", coin);
        SpUtils.putInt("balance_bonus", bonus);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchUnlockActivity.class)
                .putExtra("BatchUnlockActivity.booId", 101).putExtra("BatchUnlockActivity.startChapter", 1);
        BatchUnlockActivity activity = Robolectric.buildActivity(BatchUnlockActivity.class, intent).setup().get();
        // setup() returns before the options arrive, so the adapter is polled until it lists three
        // before any price is read.
        Await.until(() -> activity.adapter.getItemCount() == 3);
        return activity;
    }

    /** Options with their prices; with enough coins the chosen batch unlocks and the balance drops. */
    @Test
    public void unlockingAllRemainingChaptersSpendsCoins() {
        Account account = NovelTestSupport.guest();
        BatchUnlockActivity activity = open(account, 100, 0);
        // The three options cost 20, 36 and 48 coins, in that order.
        assertEquals(20, activity.adapter.unlockConsumes.get(0).coinConsume);
        assertEquals(36, activity.adapter.unlockConsumes.get(1).coinConsume);
        assertEquals(48, activity.adapter.unlockConsumes.get(2).coinConsume);

        // Index 2 is the 48-coin option, so 100 coins less 48 leaves 52, checked on the server and
        // in SpUtils.
        activity.adapter.selectedIndex = 2;
        activity.onUnlockClicked();
        Await.until(activity::isFinishing);
        assertEquals(52, account.coin);
        assertEquals(52, SpUtils.getInt("balance_coin", 0));
        // The 48-coin batch unlocks chapters 4, 5 and 6.
        assertEquals(Set.of(4, 5, 6), MangaServer.start().state.unlocked(account, 101));
        // The unlocked chapters are downloaded and decrypted, one file each.
        File books = new File(BookCacheManager.instance.getBooksDirectory());
        // The downloads finish after the activity does, so the test waits for three files named by
        // book id and chapter 4, 5 or 6.
        Await.until(() -> books.list() != null && Arrays.stream(books.list())
                .filter(name -> name.matches("101-[456]-.*")).count() == 3);
    }

    /** Coins then bonus pay; short of both, the button leads to top-up and nothing is unlocked. */
    @Test
    public void withoutEnoughBalanceTheButtonLeadsToTopUp() {
        Account account = NovelTestSupport.guest();
        // 10 coins plus 5 bonus makes 15, short of even the cheapest 20-coin option, so the button
        // offers top-up.
        BatchUnlockActivity activity = open(account, 10, 5);
        assertEquals("Top up to unlock", activity.tvUnlock.getText().toString());
        activity.onUnlockClicked();
        // The click starts the top-up activity instead of charging, and the server records no
        // unlock.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BatchUnlockActivity.TOP_UP_ACTIVITY, next.getComponent().getClassName());
        assertTrue(MangaServer.start().state.unlocked(account, 101).isEmpty());

        // Option 0 costs 20; raising bonus to 15 gives 10 + 15 = 25, which is enough.
        activity.adapter.selectedIndex = 0;
        synchronized (MangaServer.start().state) {
            account.bonus = 15;
        }
        SpUtils.putInt("balance_bonus", 15);
        // The label is refreshed by calling updateButton after both copies of the bonus have
        // changed.
        activity.updateButton();
        assertEquals("Unlock now", activity.tvUnlock.getText().toString());
        activity.onUnlockClicked();
        Await.until(activity::isFinishing);
        // Coins are spent first: all 10 coins, then 10 of the 15 bonus, pay the 20, which leaves 0
        // coins and 5 bonus and unlocks only chapter 4.
        assertEquals(0, account.coin);
        assertEquals(5, account.bonus);
        assertEquals(5, SpUtils.getInt("balance_bonus", 0));
        assertEquals(Set.of(4), MangaServer.start().state.unlocked(account, 101));
    }
}
