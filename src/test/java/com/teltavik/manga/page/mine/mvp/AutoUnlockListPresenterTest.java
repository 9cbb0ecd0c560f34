/*
 * Tests AutoUnlockListPresenter through a recording fake view, with one MangaServer shared by the
 * class. The presenter's callbacks arrive asynchronously and fill fields that start as null, so
 * each step waits on one of those fields. The first test lists two books, then turns auto-unlock
 * off and back on for one book. It checks both the server account and the local per-book flag. The
 * second test checks that a refused switch changes nothing.
 */
package com.teltavik.manga.page.mine.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltavik.manga.Await;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.mine.bean.AutoUnlockConfigBean;

import app.core.common.page.mine.contract.AutoUnlockListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class AutoUnlockListPresenterTest {

    static MangaServer server;

    @BeforeClass
    public static void startServer() {
        server = MangaServer.start();
    }

    /**
     * Records only the latest values; Await.until polls these fields from the test thread.
     */
    static class View implements AutoUnlockListView {
        final List<AutoUnlockConfigBean> items = new ArrayList<>();
        /**
         * Boxed so that null can mean "no refresh result yet"; the test waits on it for that
         * reason.
         */
        Boolean hasNext;
        Integer switchedPage;
        String message;

        @Override
        public void onRefreshSuccess(List<AutoUnlockConfigBean> data, boolean isHaveNextPage) {
            // A refresh replaces the items, while load-more appends to them.
            items.clear();
            items.addAll(data);
            hasNext = isHaveNextPage;
        }

        @Override
        public void onLoadMoreSuccess(List<AutoUnlockConfigBean> data, boolean isHaveNextPage) {
            items.addAll(data);
            hasNext = isHaveNextPage;
        }

        @Override
        public void onSwitchAutoUnlockSuccess(int page) {
            switchedPage = page;
        }

        @Override
        public void showMessage(String message) {
            this.message = message;
        }

        /**
         * The duration is ignored; both overloads only store the text.
         */
        @Override
        public void showMessage(String message, int duration) {
            this.message = message;
        }
    }

    @Test
    public void listsTheBooksWithAutoUnlockAndTurnsOneOff() {
        Account account = DeleteAccountPresenterTest.guestLogin();
        synchronized (server.state) {
            account.autoUnlockBooks.add(101);
            account.autoUnlockBooks.add(102);
        }
        // The local flag for book 101 starts on, so turning it off must overwrite it.
        SpUtils.put("is_auto_unlock_101", true);
        View view = new View();
        AutoUnlockListPresenter presenter = new AutoUnlockListPresenter(view);

        presenter.refresh();
        Await.until(() -> view.hasNext != null);
        assertEquals(2, view.items.size());
        assertEquals(101, view.items.get(0).getBookId());
        // Two books fit on one page, so no next page is reported.
        assertFalse(view.hasNext);

        // As the assertions show, a last argument of 0 turns the book off; the call further down
        // passes 1 to turn it back on.
        presenter.switchAutoUnlock(0, 101, 0);
        Await.until(() -> view.switchedPage != null);
        synchronized (server.state) {
            assertFalse(account.autoUnlockBooks.contains(101));
            assertTrue(account.autoUnlockBooks.contains(102));
        }
        // The default given to getBoolean is true, so this passes only if false was actually
        // stored.
        assertFalse(SpUtils.getBoolean("is_auto_unlock_101", true));

        // Turned on again, the book's flag is stored on.
        view.switchedPage = null;
        presenter.switchAutoUnlock(0, 101, 1);
        Await.until(() -> view.switchedPage != null);
        // Here the default is false, so only a stored true passes.
        assertTrue(SpUtils.getBoolean("is_auto_unlock_101", false));
    }

    @Test
    public void aRefusedSwitchShowsTheServerMessageAndKeepsTheState() {
        Account account = DeleteAccountPresenterTest.guestLogin();
        View view = new View();

        // Book 999 is rejected by the server, and its message is passed to the view unchanged.
        new AutoUnlockListPresenter(view).switchAutoUnlock(0, 999, 0);

        Await.until(() -> view.message != null);
        assertEquals("Book not found", view.message);
        // A refused switch never calls onSwitchAutoUnlockSuccess.
        assertEquals(null, view.switchedPage);
        synchronized (server.state) {
            assertTrue(account.autoUnlockBooks.isEmpty());
        }
    }
}
