/*
 * Hosts MineFragment in a bare AppCompatActivity and checks what it shows and which screen each
 * entry opens. It does this first for a signed-in account with coin, bonus and pass values set on
 * the server, then after that account becomes an author, and finally for a visitor. The click
 * helper taps a view, advances the main looper by a second and returns the class name of the
 * activity the tap started, so every tapped entry must start one. Accounts are set up through
 * Authors and changed only under its server's state lock.
 */
package com.teltavik.manga.page.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.kotlin.ui.mine.PassCardHistoryActivity;
import com.teltavik.manga.kotlin.ui.mine.RedeemActivity;
import com.teltavik.manga.page.author.presenter.Authors;
import com.teltavik.manga.page.author.view.activity.AuthorWritingActivity;
import com.teltavik.manga.page.author.view.activity.BecomeAnAuthorActivity;
import com.teltavik.manga.page.preferences.RdPreferenceActivity;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.Account;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** butterknife's debounced clicks wait for a main-looper post that an earlier test may have dropped. */
    public static MineFragment show() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment fragment = new MineFragment();
        // commitNow attaches the fragment and creates its view before returning, so callers can
        // read its views at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String click(MineFragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        // past the debounce and the fast-click window before the next click
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each call takes the next started intent, so every click is matched to the screen it
        // opened, not to an earlier one.
        Intent next = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void theMineTabShowsTheAccountAndOpensEachEntry() throws Exception {
        Account account = Authors.signIn(false);
        synchronized (Authors.SERVER.state) {
            // The three values differ, so each count field can be traced to its source: 120 coins,
            // 15 bonus, 2 pass cards.
            account.coin = 120;
            account.bonus = 15;
            account.freePass = 2;
        }
        MineFragment fragment = show();
        // Waiting on the coin count shows the account has loaded before the other fields are
        // checked.
        Await.until(() -> "120".contentEquals(fragment.tvCoinsCount.getText()));
        assertEquals(account.nickname, fragment.tvAccount.getText().toString());
        assertEquals("15", fragment.tvBonusCount.getText().toString());
        assertEquals("2", fragment.tvPassCardCount.getText().toString());
        assertEquals(View.GONE, fragment.tvLoginHint.getVisibility());
        assertEquals(fragment.getString(R.string.become_an_author), fragment.tvBecomeAnAuthor.getText().toString());
        assertEquals(BecomeAnAuthorActivity.class.getName(), click(fragment, R.id.ll_become_an_author));
        assertEquals(ProfileActivity.class.getName(), click(fragment, R.id.ll_header));
        // ids and screens are paired by index, eight each, so the entry at ids[i] must open
        // screens[i].
        int[] ids = {R.id.ll_membership, R.id.ll_top_up, R.id.pass_card_layout, R.id.ll_reading_history,
                R.id.ll_read_preference, R.id.ll_inbox, R.id.ll_redeem, R.id.ll_settings};
        Class<?>[] screens = {MembershipActivity.class, TopUpActivity.class, PassCardHistoryActivity.class,
                ReadHistoryActivity.class, RdPreferenceActivity.class, InboxActivity.class, RedeemActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), click(fragment, ids[i]));
        }

        // After the account gets a book and the author flag, onVisible makes the fragment reload;
        // once isAuthor is set, the entry reads start writing and opens AuthorWritingActivity.
        Authors.authorWithBook("Night Ferry");
        synchronized (Authors.SERVER.state) {
            Authors.signedIn.author = true;
        }
        fragment.onVisible();
        Await.until(() -> fragment.isAuthor);
        assertEquals(fragment.getString(R.string.start_writing), fragment.tvBecomeAnAuthor.getText().toString());
        assertEquals(AuthorWritingActivity.class.getName(), click(fragment, R.id.ll_become_an_author));
    }

    @Test
    public void aGuestIsSentToTheWelcomeScreenFromTheHeader() throws Exception {
        Authors.signIn(true);
        MineFragment fragment = show();
        // Once the fragment sees a visitor, the login hint shows and the header leads to
        // WelcomeActivity instead of the profile.
        Await.until(() -> fragment.isVisitor);
        assertEquals(View.VISIBLE, fragment.tvLoginHint.getVisibility());
        assertEquals(WelcomeActivity.class.getName(), click(fragment, R.id.ll_header));
    }
}
