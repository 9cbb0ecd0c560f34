/*
 * Exercises the book detail screen against the in-process server through Robolectric activity
 * controllers. open builds the activity for a book id and runs it to resumed, and each test polls
 * until the server's answers have filled the fields. The main test walks from the shown details
 * through shelving, reading, a catalogue jump and a tag tap. The others cover swiping between
 * books in the banner, destroying the page before its answers arrive, and an unknown book id. The
 * main looper is idled between clicks so Butterknife does not drop them.
 */
package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.ClassifyDetailActivity;
import com.teltavik.manga.page.novel.mvp.BookDetailPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    /**
     * Returns the controller rather than the activity, so a test can later pause, stop, restart or
     * destroy the page.
     */
    static ActivityController<BookDetailActivity> open(int bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("book_id", bookId);
        return Robolectric.buildActivity(BookDetailActivity.class, intent).setup();
    }

    /**
     * The book from the server; add to library; read, and back from chapter 3 the button continues;
     * the catalogue opens a chapter; a tag opens its page.
     */
    @Test
    public void showsTheBookAddsItToTheLibraryAndOpensReaderAndTag() {
        Account account = NovelTestSupport.guest();
        ActivityController<BookDetailActivity> detail = open(101);
        BookDetailActivity activity = detail.get();
        // Details, catalogue and similar books arrive separately, so all three are awaited before
        // any view is read.
        Await.until(() -> activity.bookDetail != null && activity.bookDetail.getBookId() == 101
                && activity.catalogueBean != null && activity.similarAdapter.getData().size() > 0);

        assertEquals("The Lighthouse Keeper's Daughter", activity.tvBookName.getText().toString());
        assertEquals("6 Chapters", activity.tvChaptersTotal.getText().toString());
        assertEquals(4.7f, activity.rbStar.star, 0.01f);
        assertEquals("Romance", activity.tagAdapter.getData().get(0).getTagName());
        assertEquals(4, activity.tagAdapter.getData().size());
        assertEquals(View.VISIBLE, activity.downloadContainer.getVisibility());

        // Shelving goes through the server, after which the account's shelf holds book 101 and the
        // delete icon is visible.
        activity.findViewById(R.id.ivLikeAdd).performClick();
        Await.until(() -> activity.bookDetail.isOnBookshelf());
        assertTrue(account.library.shelf.containsKey(101));
        assertEquals(View.VISIBLE, activity.ivLikeDel.getVisibility());

        // Butterknife drops a click until the main looper has run since the last one.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tvStartRead).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(101, read.getIntExtra("book_id", 0));
        assertEquals("Start reading", activity.tvStartRead.getText().toString());
        // getNextStartedActivity only records the launch, so the detail page is stopped by hand
        // and the reader is built from the captured intent.
        detail.pause().stop();
        ActivityController<ReadBookActivity> reader = Robolectric.buildActivity(ReadBookActivity.class, read).setup();
        Await.until(() -> reader.get().mPresenter.bookDetails != null);
        // After the reader has reached chapter 3 and been destroyed, restarting the detail page
        // turns its button to Continue reading.
        reader.get().mPresenter.loadInitialChapters(3);
        Await.until(() -> reader.get().mPresenter.getCurrentChapter() == 3);
        reader.pause().stop().destroy();
        detail.restart().resume();
        Await.until(() -> "Continue reading".equals(activity.tvStartRead.getText().toString()));

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.clCatalog).performClick();
        assertEquals(6, activity.dlDrawerLayoutCatalogView.adapter.getData().size());
        // Catalogue entry 4 is zero-based and so is chapter 5; 400 ms of main-looper time runs
        // before the launch is looked for.
        activity.dlDrawerLayoutCatalogView.catalogViewAction.onItemClick(activity.catalogueBean.getCatalogues().get(4));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        Intent chapter = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, chapter.getIntExtra("book_chapter", 0));

        // Position 1 in the tag list is the Slow Burn tag, whose name travels to
        // ClassifyDetailActivity in the title extra.
        activity.tagAdapter.getOnItemClickListener().onItemClick(activity.tagAdapter, activity.rvTags, 1);
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassifyDetailActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("Slow Burn", tag.getStringExtra("title"));
    }

    /** Swiping to another book and back shows each book's own first chapter, cached or not. */
    @Test
    public void swipingShowsTheFirstChapterOfTheBookOnShow() {
        NovelTestSupport.guest();
        BookDetailActivity activity = open(101).get();
        Await.until(() -> activity.bookDetailsList != null && activity.tvContent.getText().length() > 0);
        String first = activity.tvContent.getText().toString();
        // The banner position before the swipe, kept so the test can swipe back to it.
        int start = activity.mBanner.getViewPager2().getCurrentItem();

        // A smooth scroll needs looper time, so a second is run before the neighbouring book's
        // text is awaited; the swipe back must then show the first book's text again.
        activity.mBanner.getViewPager2().setCurrentItem(start + 1, true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Await.until(() -> activity.tvContent.getText().length() > 0 && !first.equals(activity.tvContent.getText().toString()));
        activity.mBanner.getViewPager2().setCurrentItem(start, true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Await.until(() -> first.equals(activity.tvContent.getText().toString()));
    }

    /** Closed before its requests answer, the page is left alone by them. */
    @Test
    public void closingBeforeTheAnswersEndsTheRequests() {
        NovelTestSupport.guest();
        ActivityController<BookDetailActivity> detail = open(101);
        // Destroyed right after setup, before any answer is handled, the presenter must be left
        // with an empty CompositeDisposable.
        detail.pause().stop().destroy();
        assertEquals(0, ((BookDetailPresenter) detail.get().mPresenter).compositeDisposable.size());
    }

    /** A book id the server does not know opens the not-found page and leaves the detail page. */
    @Test
    public void unknownBookOpensTheNotFoundPage() {
        NovelTestSupport.guest();
        // Book 999 is unknown to the server, so the page starts NotFoundBookActivity with that id
        // and finishes; the launch is looked up on the application's shadow.
        BookDetailActivity activity = open(999).get();
        Await.until(activity::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotFoundBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(999, next.getIntExtra("book_id", 0));
        assertFalse(activity.hasBookData);
    }
}
