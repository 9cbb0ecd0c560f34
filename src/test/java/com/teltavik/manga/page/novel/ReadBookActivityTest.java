package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.teltavik.manga.Await;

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
    }
}
