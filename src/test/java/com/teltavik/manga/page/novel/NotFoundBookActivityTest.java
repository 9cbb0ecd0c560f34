/*
 * Checks the page shown for a book the server does not know. It names the book given in the intent
 * and loads six other books from the server. Opening one of them starts the detail page for that
 * book and finishes this page.
 */
package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.teltavik.manga.Await;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotFoundBookActivityTest {

    /** A book the server does not know: the page says so, offers other books, and opens one. */
    @Test
    public void unknownBookShowsRecommendationsThatOpenTheirBook() {
        NovelTestSupport.guest();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotFoundBookActivity.class)
                .putExtra("book_id", 999).putExtra("book_name", "Gone Book");
        NotFoundBookActivity activity = Robolectric.buildActivity(NotFoundBookActivity.class, intent).setup().get();

        // The message begins with the book_name extra.
        assertTrue(activity.binding.tvMessage.getText().toString().startsWith("Gone Book"));
        Await.until(() -> activity.adapter.getData().size() > 0);
        assertEquals(6, activity.adapter.getData().size());
        assertEquals(View.VISIBLE, activity.binding.tvTitle.getVisibility());
        LastReadRecommend.LastReadRecommendItem first = activity.adapter.getData().get(0);
        // The first recommendation is a book other than the missing 999.
        assertFalse(first.getBookId() == 999);

        activity.openBook(first);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.teltavik.manga.page.novel.BookDetailActivity", next.getComponent().getClassName());
        assertEquals(first.getBookId(), next.getIntExtra("book_id", 0));
        // openBook finishes this page as well as starting the detail page.
        assertTrue(activity.isFinishing());
    }
}
