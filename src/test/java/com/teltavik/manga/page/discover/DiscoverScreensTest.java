/*
 * Robolectric tests that drive the discover screens end to end for a guest account set up by
 * NovelTestSupport. The first test routes a column link through SchemeRouter, takes the intent the
 * router started and builds DiscoverListActivity from it, then clicks a row and checks the detail
 * intent it starts. The second opens RecommendActivity, adds its first book through the adapter's
 * listener and checks that the row is marked and the server-side shelf holds the book.
 */
package com.teltavik.manga.page.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltavik.manga.Await;
import com.teltavik.manga.base.router.SchemeRouter;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.novel.NovelTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;

@RunWith(RobolectricTestRunner.class)
public class DiscoverScreensTest {

    /**
     * Reads the intent the application started most recently; Robolectric removes it from its
     * queue, so each call returns a different start.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A column's link opens its book list; a book opens its detail page. */
    @Test
    public void aColumnLinkListsItsBooksAndABookOpensItsDetail() {
        NovelTestSupport.guest();
        // route must report success; the intent it starts is what next() hands to buildActivity,
        // so the list activity receives the extras the router wrote.
        assertTrue(SchemeRouter.route(RuntimeEnvironment.getApplication(), SchemeRouter.columnLink(0, 1, "Hot")));
        DiscoverListActivity activity = Robolectric.buildActivity(DiscoverListActivity.class, next()).setup().get();
        // The wait checks both the adapter's count and its items list before the test reads an
        // item by index.
        Await.until(() -> activity.adapter.getItemCount() > 0 && !activity.adapter.items.isEmpty());
        assertEquals(105, activity.adapter.items.get(0).getBookId());

        // Row 1 holds book 101, which is the id the detail intent must carry; its start is read
        // from the activity's shadow rather than the application's.
        activity.adapter.itemClickListener.onItemClick(1, activity.adapter.items.get(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("book_id", 0));
    }

    /** The recommendation page lists books; adding one puts it on the shelf and marks its row. */
    @Test
    public void recommendationPageAddsABookToTheLibrary() {
        Account account = NovelTestSupport.guest();
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // Six is the number of books the recommendation call returns, the same count
        // DiscoverPresentersTest checks.
        Await.until(() -> activity.adapter.items.size() == 6);
        // onAddBook gets the item together with its position, and the adapter's added set records
        // positions, so waiting for 0 means the first row was marked.
        activity.adapter.listener.onAddBook(activity.adapter.items.get(0), 0);
        Await.until(() -> activity.adapter.added.contains(0));
        // The shelf is checked on the server's Account, not in the app, so this proves the add
        // request reached the server.
        assertTrue(account.library.shelf.containsKey(105));
    }
}
