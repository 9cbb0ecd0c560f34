/*
 * Checks three author screens as Robolectric activities: the tag picker's five-tag limit and its
 * result intent, the chapter editor's word count and buttons for a new chapter, and the book form,
 * which only enables submit once it has a name and a genre. The tag-picker test signs in directly
 * on the state of the server it starts, without Authors, so Authors.signedIn is not updated. The
 * chapter-editor test signs in no account.
 */
package com.teltavik.manga.page.author.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.author.model.bean.BookTagBean;
import com.teltavik.manga.page.author.presenter.Authors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.Account;
import server.Author;
import server.MangaServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthorScreensTest {

    @Test
    public void theTagPickerTakesAtMostFiveTagsAndReturnsThem() {
        MangaServer server = MangaServer.start();
        // The account and its token are created under the state's lock, as Authors does, and the
        // token is stored where the app reads it.
        synchronized (server.state) {
            Account account = server.state.newAccount();
            SpUtils.put(AccountUtils.KEY_TOKEN, server.state.newToken(account));
        }
        // An empty EXTRA_TAGS list means no tag starts out selected.
        ActivityController<AddTagActivity> controller = Robolectric.buildActivity(AddTagActivity.class,
                new Intent().putParcelableArrayListExtra(AddTagActivity.EXTRA_TAGS, new ArrayList<BookTagBean>())).setup();
        AddTagActivity activity = controller.get();
        Await.until(() -> activity.mTagView.getChildCount() > 0);
        // The picker shows one child view for each tag in the server's catalogue.
        assertEquals(server.state.catalogue.tags.size(), activity.mTagView.getChildCount());

        // Six clicks on the first six tags: the first five are selected and the sixth is refused
        // with a toast.
        for (int i = 0; i < 6; i++) {
            activity.mTagView.getChildAt(i).performClick();
        }
        assertEquals("At most 5 tags", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.mTagView.getChildAt(4).isSelected());
        assertTrue(!activity.mTagView.getChildAt(5).isSelected());

        // Confirming through the title's menu view sets RESULT_OK with the selected tags as the
        // result.
        activity.mTitle.menuView.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<BookTagBean> tags = result.getParcelableArrayListExtra(AddTagActivity.RESULT_TAGS);
        assertEquals(5, tags.size());
        // The first returned tag is the first one clicked, which is also the first tag in the
        // catalogue.
        assertEquals(server.state.catalogue.tags.get(0).tagName, tags.get(0).tagName);
    }

    @Test
    public void theChapterEditorCountsWordsAndANewChapterHasNoDeleteButton() {
        // CHAPTER_ID -1 opens the editor for a new chapter, and the book id is not checked by
        // anything this test asserts.
        ActivityController<AddChapterActivity> controller = Robolectric.buildActivity(AddChapterActivity.class,
                new Intent().putExtra(AddChapterActivity.BOOK_ID, 7).putExtra(AddChapterActivity.CHAPTER_ID, -1)).setup();
        AddChapterActivity activity = controller.get();
        assertEquals("0 words", activity.mWords.getText().toString());
        // The count updates as soon as the text is set: "The fog came in, low and grey." has seven
        // words.
        activity.mChapterContentInput.setText("The fog came in, low and grey.");
        assertEquals("7 words", activity.mWords.getText().toString());
        // A new chapter shows no delete button but does offer saving a draft.
        assertEquals(View.GONE, activity.mDelete.getVisibility());
        assertEquals(View.VISIBLE, activity.mSaveDraft.getVisibility());
    }

    @Test
    public void aBookIsCreatedFromTheFormOnceItHasANameAndAGenre() {
        Authors.authorWithBook("First");
        CreateBookActivity activity = Robolectric.buildActivity(CreateBookActivity.class).setup().get();
        // The genres come from the server, so the genre picker is only used once the list has
        // loaded.
        Await.until(() -> !activity.genres.isEmpty());
        activity.mBookName.setText("Tidewater");
        // A name alone leaves submit disabled, because no genre has been picked yet.
        assertTrue(!activity.mSubmit.isEnabled());

        activity.findViewById(R.id.book_genres).performClick();
        // The main looper is idled so the picker dialog is showing before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Pressing done without moving the picker selects the first genre, as the next assertion
        // checks.
        picker.findViewById(R.id.tv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.genres.get(0).categoryName, activity.mBookGenres.getText().toString());
        assertTrue(activity.mSubmit.isEnabled());
        // Clearing the name disables submit again, so both fields are checked on every change.
        activity.mBookName.setText("");
        assertTrue(!activity.mSubmit.isEnabled());
        activity.mBookName.setText("Tidewater");
        activity.mBookSummary.setText("A port town, a storm.");
        // "A port town, a storm." counts as five words.
        assertEquals("5 words", activity.mBookSummaryWords.getText().toString());

        activity.mSubmit.performClick();
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent success = shadowOf(activity).getNextStartedActivity();
        // The author already owned "First", so the created book is at index 1.
        Author.AuthorBook book = Authors.author(Authors.signedIn).books.get(1);
        assertEquals(book.bookId, success.getIntExtra(BookCreateSuccessActivity.BOOK_ID, -1));
        assertEquals("Tidewater", book.bookName);
        assertEquals(activity.genres.get(0).categoryId, book.typeId);
    }
}
