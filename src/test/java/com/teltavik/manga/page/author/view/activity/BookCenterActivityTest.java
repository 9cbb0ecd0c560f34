/*
 * Runs the book centre activity against the in-process server. The test seeds a book with one
 * chapter straight into the server state and opens the centre for that book. It then edits the
 * book through the CreateBookActivity the centre starts, and finally deletes the book through its
 * confirmation dialog. The server record is read back after each step.
 */
package com.teltavik.manga.page.author.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.page.author.presenter.Authors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Author;

@RunWith(RobolectricTestRunner.class)
public class BookCenterActivityTest {

    @Test
    public void theBookCentreListsTheChaptersAndDeletesTheBookOnceConfirmed() {
        int bookId = Authors.authorWithBook("Saltmarsh");
        // The book and its chapter are written under the state's lock, as Authors does, before any
        // activity sends requests.
        synchronized (Authors.SERVER.state) {
            Author.AuthorChapter chapter = new Author.AuthorChapter();
            chapter.bookId = bookId;
            chapter.id = 1;
            chapter.chapter = 1;
            chapter.title = "Low tide";
            chapter.content = "Mud and gulls.";
            Authors.author(Authors.signedIn).books.get(0).chapters.add(chapter);
            // State 0 is set so the later check can show that an edit which picks no state leaves
            // it unchanged.
            Authors.author(Authors.signedIn).books.get(0).state = 0;
        }
        BookCenterActivity activity = Robolectric.buildActivity(BookCenterActivity.class,
                new Intent().putExtra(BookCenterActivity.BOOK_ID, bookId)).setup().get();
        // Once the single chapter is listed, the title and the hidden empty view can be checked.
        Await.until(() -> activity.chapterFragment.chapterAdapter.getItemCount() == 1);
        assertEquals("Saltmarsh", activity.tvName.getText().toString());
        assertEquals(View.GONE, activity.chapterFragment.mEmptyView.getVisibility());

        // Edited and saved without picking a state again, the completed book stays completed.
        activity.findViewById(R.id.tv_edit_book).performClick();
        // The edit form is built from the intent the centre started, so it opens on this book's
        // data.
        CreateBookActivity edit = Robolectric.buildActivity(CreateBookActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        edit.mBookName.setText("Saltmarsh Tides");
        edit.mSubmit.performClick();
        // The form finishes itself once the update has been accepted, so the server record can be
        // checked afterwards.
        Await.until(edit::isFinishing);
        assertEquals("Saltmarsh Tides", Authors.author(Authors.signedIn).books.get(0).bookName);
        assertEquals(0, Authors.author(Authors.signedIn).books.get(0).state);

        activity.findViewById(R.id.tv_delete_book).performClick();
        // Idling the main looper shows the confirmation dialog, so getLatestDialog returns it
        // rather than an earlier dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Await.until(activity::isFinishing);
        assertTrue(Authors.author(Authors.signedIn).books.isEmpty());
    }
}
