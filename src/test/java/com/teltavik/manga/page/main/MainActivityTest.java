/*
 * Launches MainActivity through AppStart against a shared MangaServer and checks what a start
 * shows: the four tabs, the back-button sequence, the welcome-back reward and pop window, the
 * first-start recommendation page and the continue-reading overlay. Server state is changed or
 * read only under its lock. The main looper is idled or awaited so that posted UI work runs before
 * each assertion. Started screens are read from the shadow's next started intent rather than run,
 * except RecommendActivity, which is built from that intent. One test opens WelcomeActivity
 * directly to exercise its sign-in dialog.
 */
package com.teltavik.manga.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.AppStart;
import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.ScreenTexts;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.page.discover.RecommendActivity;
import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.mine.dialog.ForceLoginDialog;
import com.teltavik.manga.page.mine.mvp.DeleteAccountPresenterTest;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import app.welcome.dialog.WelcomeBackDialog;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.Library;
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

        // Selects tabs from last to first and idles the looper after each pick, so the pager page
        // and the resumed fragment can be checked against the chosen index.
        for (int i = 3; i >= 0; i--) {
            activity.tlMainTap.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, activity.fgContainer.getCurrentItem());
            assertTrue(activity.fragments.get(i).isResumed());
        }

        // Back is handled in three steps: the first closes the visible pop cover, the second only
        // shows the exit toast, and only the third finishes the activity.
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
            // 8 * 24 * 3600_000 ms is 691,200,000 ms, eight days back; together with emailRegister
            // this sets up the account that the launch is expected to greet with the welcome-back
            // reward.
            account.lastNotify = System.currentTimeMillis() - 8 * 24 * 3600_000L;
            bonus = account.bonus;
        }
        MainActivity activity = AppStart.launch();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof WelcomeBackDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        // The dialog shows 30, and the server has already added those 30 to bonus before the
        // receive button is tapped.
        assertEquals("30", ((TextView) reward.findViewById(R.id.reward)).getText().toString());
        synchronized (server.state) {
            assertEquals(bonus + 30, account.bonus);
        }

        // Receiving the reward is followed by the pop cover; tapping its image must be counted
        // once under popWindow:1 and open the book detail screen.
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

        // The second launch is awaited through the server's lastNotify moving past the recorded
        // value, which shows the app checked in again.
        long notified = account.lastNotify;
        MainActivity again = AppStart.launch();
        Await.until(() -> {
            synchronized (server.state) {
                return account.lastNotify > notified;
            }
        });
        // The pause and idle give a late dialog time to appear; the latest dialog must still be
        // the first reward, and the pop cover stays hidden.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reward, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, again.clCloseCover.getVisibility());
    }

    @Test
    public void onlyTheFirstStartOfANewInstallOpensTheRecommendationPageWithThePreferencePicker() throws Exception {
        MainActivity first = AppStart.launch();
        Await.until(() -> first.fragments.size() == 4);
        // Only the first launch of a new install starts RecommendActivity; building it from that
        // same intent shows that the preference picker fragment is added.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recommend.getSupportFragmentManager().findFragmentByTag("preferenceFragment").isAdded());

        MainActivity second = AppStart.launch();
        Await.until(() -> second.fragments.size() == 4);
        // The second launch starts no activity at all.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void theVisitorsSignInScreenIsTheSignInDialogWhereFacebookAndGoogleAreUnavailable() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The dialog is looked up by its simple class name, used as the fragment tag.
        ForceLoginDialog dialog = (ForceLoginDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ForceLoginDialog.class.getSimpleName());

        dialog.binding.facebookButton.performClick();
        assertEquals("You have not installed the app", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the next assertion depend on the Google button's own
        // toast.
        ShadowToast.reset();
        dialog.binding.googleButton.performClick();
        assertEquals("You have not installed the app", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Closing the dialog finishes the WelcomeActivity behind it.
        dialog.binding.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReturningReaderSeesTheContinueReadingOverlayWhichOpensTheBook() throws Exception {
        Account account = DeleteAccountPresenterTest.guestLogin();
        String bookName;
        synchronized (server.state) {
            // A history entry for book 101 at chapter 3 makes the account a returning reader, so
            // the launch is expected to show the overlay listing that book.
            Library.History history = new Library.History();
            history.chapter = 3;
            history.updateTime = account.library.now();
            account.library.history.put(101, history);
            bookName = server.state.catalogue.book(101).bookName;
        }
        MainActivity activity = AppStart.launch();
        Await.until(() -> activity.recommend_view.getVisibility() == View.VISIBLE);

        RecyclerView list = activity.recommend_view.findViewById(R.id.rv_recyclerview);
        // Measuring and laying out the list by hand creates its view holders, which ScreenTexts
        // and findViewHolderForAdapterPosition need.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertTrue(ScreenTexts.of(list).contains(bookName));
        assertTrue(ScreenTexts.of(list).contains("Last read: Chapters 3"));
        // Read now on the row at position 1 starts ReadBookActivity with book_chapter 3 and hides
        // the overlay.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_read_now).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(3, reader.getIntExtra("book_chapter", 0));
        assertEquals(View.GONE, activity.recommend_view.getVisibility());
    }
}
