package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.base.event.BookEvent;
import com.teltavik.manga.page.novel.cache.ChapterTextCache;
import com.teltavik.manga.page.novel.widget.BookPageView;

import app.novel.settings.store.BookSettings;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadBookActivityTest {

    /**
     * Collects the exceptions EventBus reports from subscribers while this test is registered. An
     * empty list means the leftover sticky event reached the new reader without throwing.
     */
    final List<SubscriberExceptionEvent> failures = new ArrayList<>();

    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        failures.add(event);
    }

    /** The reader opens the chapter it is started on; past the book's last page the last-read page opens. */
    @Test
    public void showsTheChapterAndOpensTheLastReadPageAtTheEnd() {
        // A chapter event left from an earlier read reaches the new reader before its chapters load.
        EventBus.getDefault().postSticky(new BookEvent("", "The Dark Lamp", "101", "", "book_read", 1));
        // Registered only for the launch, since that is when the sticky event is delivered and a
        // failing subscriber would report it.
        EventBus.getDefault().register(this);
        ReadBookActivity activity = open(BookPageView.PAGE_MODE_VERTICAL);
        EventBus.getDefault().unregister(this);
        assertTrue(failures.isEmpty());

        assertEquals("The Dark Lamp", activity.mAdapter.getItem(0).getChapterName());
        // The header's coin icon explains coins and bonus.
        activity.mPageHeader.coinGuideIcon.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("About coins and bonus", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(activity.mAdapter.getItem(0).getText().contains("The ferry set Nell down"));
        assertEquals(View.GONE, activity.emptyErrorView.getVisibility());

        // Jumping to chapter 6 puts the reader on the book's last chapter, as the wait below
        // requires.
        activity.mPresenter.loadInitialChapters(6);
        Await.until(() -> activity.mPresenter.getCurrentChapter() == 6 && activity.mPresenter.isLastChapter());
        // The end of the last visible page in the last chapter is what starts ReadLastActivity.
        activity.mPageView.getOnPageEventListener().onPageEnd(activity.mLastVisiblePosition, true);
        Intent last = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadLastActivity.class.getName(), last.getComponent().getClassName());
        assertEquals(101, last.getIntExtra("book_id", 0));
        // Book 101 is ongoing (state 1), so the last page tells of chapters to come.
        assertEquals(1, last.getIntExtra("book_state", -1));
    }

    /** Slide mode turns pages by taps on the right and left fifths; the header follows the chapter. */
    @Test
    public void slideModeTapsMoveTheHeaderToTheNextChapterAndBack() {
        ReadBookActivity activity = open(BookPageView.PAGE_MODE_SLIDE);
        Await.until(() -> activity.mAdapter.getItemCount() > 1);

        BookPageView pages = activity.mPageView;
        // Pagination depends on a measured page height, so the layout must have run before any
        // tap.
        assertTrue(ChapterTextCache.getInstance().pageHeight > 0);
        // Taps the right fifth (0.9 of the width) until the selected page leaves chapter 1. A tap
        // may bring in more pages, so the wait keeps selectedPosition inside the adapter.
        while (activity.mAdapter.getItem(pages.selectedPosition).getChapterIndex() == 1) {
            tap(pages, 0.9f);
            Await.until(() -> activity.mAdapter.getItemCount() > pages.selectedPosition);
        }
        assertEquals(activity.mAdapter.getItem(pages.selectedPosition).getHeaderTitle(),
                activity.mPageHeader.titleView.getText().toString());
        assertEquals(2, activity.mStartChapter);
        // 0.1 is in the left fifth. One page back from chapter 2's first page lands in chapter 1.
        tap(pages, 0.1f);
        assertEquals(1, activity.mStartChapter);
        assertEquals(activity.mAdapter.getItem(pages.selectedPosition).getHeaderTitle(),
                activity.mPageHeader.titleView.getText().toString());
    }

    /** In vertical mode a fling down, even a little to the right, turns back; a settled scroll in simulation mode is read too. */
    @Test
    public void verticalFlingDownTurnsBackAndSimulationScrollsSettle() {
        ReadBookActivity activity = open(BookPageView.PAGE_MODE_VERTICAL);
        BookPageView pages = activity.mPageView;
        shadowOf(Looper.getMainLooper()).idle();
        // Set forward first, so the assertion shows that the fling itself turned the direction
        // back.
        pages.isForward = true;
        float x = pages.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // The touch goes 400 px down (y 100 to 500) and drifts 10 px right within 20 ms, so it
        // counts as a downward fling.
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + 5, 300, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + 10, 500, 0));
        assertFalse(pages.isForward);

        // Set before the view is built, so the new view starts in simulation mode.
        BookSettings.getInstance().setPageMode(BookPageView.PAGE_MODE_SIMULATION);
        BookPageView simulation = new BookPageView(activity);
        // An idle scroll state must leave isScrolling false.
        simulation.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertFalse(simulation.isScrolling);
    }

    /** The reader on book 101's first chapter, in the given page mode, once its pages are in. */
    static ReadBookActivity open(int pageMode) {
        NovelTestSupport.guest();
        BookSettings.getInstance().setPageMode(pageMode);
        // start only sends an intent. The activity is built from that intent, so it gets exactly
        // the extras start puts in.
        ReadBookActivity.start(RuntimeEnvironment.getApplication(), 101, 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReadBookActivity activity = Robolectric.buildActivity(ReadBookActivity.class, intent).setup().get();
        // Also waits for bookDetails, since the tests read book data as well as pages.
        Await.until(() -> activity.mAdapter.getItemCount() > 0 && activity.mPresenter.bookDetails != null);
        return activity;
    }

    /** A tap at the given share of the page's width, halfway down. */
    static void tap(BookPageView pages, float x) {
        // Idles first so the view is laid out and getWidth is not zero.
        shadowOf(Looper.getMainLooper()).idle();
        float px = pages.getWidth() * x;
        float py = pages.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        // ACTION_UP comes 50 ms after ACTION_DOWN at the same point, which makes a tap rather than
        // a drag. Idling afterwards lets the page change run.
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
