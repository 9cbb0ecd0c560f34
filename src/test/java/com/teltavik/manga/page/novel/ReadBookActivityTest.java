package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.teltavik.manga.Await;
import com.teltavik.manga.page.novel.widget.BookPageView;

import app.novel.settings.store.BookSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadBookActivityTest {

    /** The reader opens the chapter it is started on; past the book's last page the last-read page opens. */
    @Test
    public void showsTheChapterAndOpensTheLastReadPageAtTheEnd() {
        NovelTestSupport.guest();
        ReadBookActivity.start(RuntimeEnvironment.getApplication(), 101, 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReadBookActivity activity = Robolectric.buildActivity(ReadBookActivity.class, intent).setup().get();
        Await.until(() -> activity.mAdapter.getItemCount() > 0 && activity.mPresenter.bookDetails != null);

        assertEquals("The Dark Lamp", activity.mAdapter.getItem(0).getChapterName());
        assertTrue(activity.mAdapter.getItem(0).getText().contains("The ferry set Nell down"));
        assertEquals(View.GONE, activity.emptyErrorView.getVisibility());

        activity.mPresenter.loadInitialChapters(6);
        Await.until(() -> activity.mPresenter.getCurrentChapter() == 6 && activity.mPresenter.isLastPage());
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
        NovelTestSupport.guest();
        BookSettings.getInstance().setPageMode(BookPageView.PAGE_MODE_SLIDE);
        ReadBookActivity.start(RuntimeEnvironment.getApplication(), 101, 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReadBookActivity activity = Robolectric.buildActivity(ReadBookActivity.class, intent).setup().get();
        Await.until(() -> activity.mAdapter.getItemCount() > 1 && activity.mPresenter.bookDetails != null);

        BookPageView pages = activity.mPageView;
        while (activity.mAdapter.getItem(pages.selectedPosition).getChapterIndex() == 1) {
            tap(pages, 0.9f);
            Await.until(() -> activity.mAdapter.getItemCount() > pages.selectedPosition);
        }
        assertEquals(activity.mAdapter.getItem(pages.selectedPosition).getHeaderTitle(),
                activity.mPageHeader.titleView.getText().toString());
        assertEquals(2, activity.mStartChapter);
        tap(pages, 0.1f);
        assertEquals(1, activity.mStartChapter);
        assertEquals(activity.mAdapter.getItem(pages.selectedPosition).getHeaderTitle(),
                activity.mPageHeader.titleView.getText().toString());
    }

    /** A tap at the given share of the page's width, halfway down. */
    static void tap(BookPageView pages, float x) {
        shadowOf(Looper.getMainLooper()).idle();
        float px = pages.getWidth() * x;
        float py = pages.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
