/*
 * Drives LibraryFragment in a plain AppCompatActivity for a guest who already has books 104, 110
 * and 111 on the shelf. The setup logs in, finds the server Account by its token and shelves the
 * books before the fragment loads, so the fragment's first load shows all three. The tests click
 * laid-out rows to open a book, enter edit mode, select and remove a book through a confirm
 * dialog, and toggle select-all and cancel, checking both the views and the server's shelf.
 */
package com.teltavik.manga.page.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.novel.reader.module.shelf.adapter.ShelfAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {

    /**
     * Both fields are set in signIn before each test; account is the server's record of the saved
     * guest.
     */
    Account account;
    AppCompatActivity activity;

    @Before
    public void signIn() {
        // Each test has a new Application; the client reads the token through utilcode's.
        Utils.init(RuntimeEnvironment.getApplication());
        MangaServer server = MangaServer.start();
        LoginResultBean login = ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst();
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(), login, true);
        // The server keeps accounts by token, so the login's token finds the record the app now
        // acts as.
        account = server.state.tokens.get(login.getToken());
        // These three books are shelved before the fragment exists, so its first load already
        // includes them.
        for (int bookId : new int[]{104, 110, 111}) {
            JsonObject params = new JsonObject();
            params.addProperty("bookId", bookId);
            ApiManager.getInstance().getApi().addBookshelf(params).blockingFirst();
        }
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    LibraryFragment showLibrary() {
        LibraryFragment fragment = new LibraryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Returns only once all three shelved books are in the adapter.
        Await.until(() -> fragment.shelfAdapter.getBookCount() == 3);
        return fragment;
    }

    /** The view of the shelf's book at index, laid out in the list. */
    static View bookView(LibraryFragment fragment, int index) {
        // Measuring and laying out at a fixed size makes the RecyclerView bind its view holders
        // before one is looked up by position.
        RecyclerView list = fragment.rvList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // Adapter positions include the header rows, so headCount is added to the book's index.
        return list.findViewHolderForAdapterPosition(fragment.shelfAdapter.headCount() + index).itemView;
    }

    @Test
    public void shelfOpensABookAndRemovesBooksInEditMode() {
        // Reporting progress on 104 makes it the first book, and headCount is expected to be 1.
        JsonObject read = new JsonObject();
        read.addProperty("bookId", 104);
        read.addProperty("chapter", 2);
        ApiManager.getInstance().getApi().reportReadProgress(read).blockingFirst();
        LibraryFragment fragment = showLibrary();
        assertEquals(104, fragment.shelfAdapter.books.get(0).bookId);
        assertEquals(1, fragment.shelfAdapter.headCount());
        // The call lays the list out once before checking the shelf's child RecyclerView.
        bookView(fragment, 0);
        assertTrue(fragment.shelfAdapter.getChildRecyclerView() != null);

        bookView(fragment, 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.teltavik.manga.page.novel.ReadBookActivity", opened.getComponent().getClassName());

        // A long click enters edit mode; remove stays disabled until a book is selected, and the
        // next click selects the one at index 1.
        bookView(fragment, 1).performLongClick();
        assertTrue(fragment.shelfAdapter.isEditMode());
        assertEquals(View.VISIBLE, fragment.clShelfEdit.getVisibility());
        assertFalse(fragment.tvRemove.isEnabled());
        bookView(fragment, 1).performClick();
        assertTrue(fragment.tvRemove.isEnabled());
        fragment.tvRemove.performClick();
        // tv_understand confirms the removal in the dialog; the book at index 1 is 111, which must
        // leave the server's shelf.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_understand).performClick();

        Await.until(() -> fragment.shelfAdapter.getBookCount() == 2);
        assertFalse(account.library.shelf.containsKey(111));
        // After the removal, edit mode ends and the top bar shows again.
        assertFalse(fragment.shelfAdapter.isEditMode());
        assertEquals(View.VISIBLE, fragment.clShelfTop.getVisibility());
    }

    @Test
    public void selectAllTogglesAndCancelLeavesEditModeWithNothingSelected() {
        LibraryFragment fragment = showLibrary();
        fragment.startEditMode();
        fragment.tvSelectAll.performClick();
        // Select-all picks all three books and changes its label to the deselect text.
        assertEquals(3, fragment.shelfAdapter.getSelectedCount());
        assertEquals(activity.getString(R.string.shelf_deselect_all), fragment.tvSelectAll.getText().toString());
        // ButterKnife ignores a second click until the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.tvCancel.performClick();
        assertFalse(fragment.shelfAdapter.isEditMode());
        assertEquals(0, fragment.shelfAdapter.getSelectedCount());
        // Cancel clears the selection and leaves edit mode without removing anything from the
        // server's shelf.
        assertEquals(3, account.library.shelf.size());
    }
}
