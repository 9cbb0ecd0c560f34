/*
 * Covers the page shown after a book's last chapter, started through ReadLastActivity.start for
 * book 101. The test checks the read-all message and the recommendations, and that the
 * recommendation list stays attached after being detached and added back. It then shelves the book
 * through the server and follows the same button, which has changed role, to the main screen.
 */
package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.os.Looper;

import com.teltavik.manga.Await;
import com.teltavik.manga.page.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;

@RunWith(RobolectricTestRunner.class)
public class ReadLastActivityTest {

    /** After the last chapter: other books are recommended and the read book goes to the library. */
    @Test
    public void recommendsBooksAndAddsTheReadBookToTheLibrary() {
        Account account = NovelTestSupport.guest();
        // start only records the launch; the captured intent is then built into a running
        // activity.
        ReadLastActivity.start(RuntimeEnvironment.getApplication(), 101, "The Lighthouse Keeper's Daughter", 0, false);
        ReadLastActivity activity = Robolectric.buildActivity(ReadLastActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Await.until(() -> activity.adapter.getData().size() > 0);
        assertEquals("You have read all the chapters", activity.binding.tvReadState.getText().toString());
        assertEquals("Add to library", activity.binding.tvToLibrary.getText().toString());
        // The recommendation row survives being taken off the window and put back.
        ViewGroup row = (ViewGroup) activity.binding.rvRecommend.getParent();
        // Removing the list and adding it back detaches it from the window and attaches it again.
        row.removeView(activity.binding.rvRecommend);
        row.addView(activity.binding.rvRecommend);
        assertTrue(activity.binding.rvRecommend.isAttachedToWindow());

        // Idling first lets the click through, as on the detail page.
        shadowOf(Looper.getMainLooper()).idle();
        activity.binding.tvToLibrary.performClick();
        Await.until(() -> activity.onBookShelf);
        assertTrue(account.library.shelf.containsKey(101));
        assertEquals("More", activity.binding.tvToLibrary.getText().toString());

        // Once the book is shelved the same button goes on to the main screen's tab 1.
        activity.onClick(activity.binding.tvToLibrary);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("tab", -1));
    }
}
