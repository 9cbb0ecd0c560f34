/*
 * Tests LibraryPresenter through a RecordingView that keeps every call it receives. Before each
 * test a fresh guest is logged in and saved, and the server Account is looked up by token so
 * shelf, bonus and sign state can be checked on the server side. Helpers shelve books and report
 * reading progress through the real API, and loadShelf waits for one more onLoadSuccess than
 * before the call, so several loads can run on one view. The tests cover shelf order and removal,
 * the first-shelf bonus, a reload that fails with a bad token, and when the daily sign panel is
 * offered.
 */
package com.teltavik.manga.page.library.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.library.bean.LibraryItem;
import com.teltavik.manga.page.novel.bean.AddBookshelf;

import app.common.api.ApiManager;
import app.common.api.MangaApi;
import app.core.common.base.network.transform.IoScheduler;
import app.novel.reader.module.shelf.contract.LibraryView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryPresenterTest {

    MangaServer server;
    Account account;
    /**
     * JUnit makes a new test object for each test, so each test starts with an empty recording
     * view.
     */
    final RecordingView view = new RecordingView();

    /** Records what the presenter shows. */
    static class RecordingView implements LibraryView {
        final List<LibraryData> loaded = new ArrayList<>();
        int removed;
        /**
         * Left null until showDailySign is called; the sign test resets it to null to see whether
         * a second presenter shows the panel.
         */
        DailySignTaskInfo signPanel;
        /**
         * Holds the last message passed to showEmptyErrorView and stays null while no error was
         * shown.
         */
        String error;

        @Override
        public void onLoadSuccess(LibraryData data) {
            loaded.add(data);
        }

        @Override
        public void onRemoveSuccess() {
            removed++;
        }

        @Override
        public void showDailySign(DailySignTaskInfo bean) {
            signPanel = bean;
        }

        @Override
        public void showEmptyErrorView(String message, String type) {
            error = message;
        }
    }

    @Before
    public void signIn() {
        // Each test has a new Application; the client reads the token through utilcode's.
        Utils.init(RuntimeEnvironment.getApplication());
        server = MangaServer.start();
        LoginResultBean login = api().guestLogin().compose(IoScheduler.transformer()).blockingFirst();
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(), login, true);
        account = server.state.tokens.get(login.getToken());
    }

    static MangaApi api() {
        return ApiManager.getInstance().getApi();
    }

    /**
     * The id is sent as a string here; the response's award amount is returned so the bonus test
     * can compare it.
     */
    static int addBook(int bookId) {
        JsonObject params = new JsonObject();
        params.addProperty("bookId", String.valueOf(bookId));
        AddBookshelf added = api().addBookshelf(params).compose(IoScheduler.transformer()).blockingFirst();
        return added.getAwardAmount();
    }

    /**
     * Reports progress at the given chapter, with percent 0.5 and a read time of 60.
     */
    static void read(int bookId, int chapter) {
        JsonObject params = new JsonObject();
        params.addProperty("bookId", bookId);
        params.addProperty("chapter", chapter);
        params.addProperty("percent", 0.5);
        params.addProperty("readTime", 60);
        api().reportReadProgress(params).blockingFirst();
    }

    /**
     * Collects the book ids in the order the shelf lists them.
     */
    static List<Integer> ids(LibraryData data) {
        List<Integer> ids = new ArrayList<>();
        for (LibraryItem item : data.getItems()) {
            ids.add(item.bookId);
        }
        return ids;
    }

    LibraryData loadShelf(LibraryPresenter presenter) {
        // The count from before the load lets the wait tell this delivery apart from earlier ones
        // on the same view.
        int before = view.loaded.size();
        presenter.loadLibrary();
        Await.until(() -> view.loaded.size() > before);
        return view.loaded.get(view.loaded.size() - 1);
    }

    @Test
    public void shelfListsTheAccountsBooksLastReadFirstAndRemovesTheSelected() {
        addBook(101);
        addBook(103);
        addBook(105);
        // Only 101 is read, at chapter 4, so it comes first with read set and progress 4; the
        // unread 105, shelved after 103, comes before it.
        read(101, 4);
        LibraryPresenter presenter = new LibraryPresenter(view);

        LibraryData shelf = loadShelf(presenter);
        assertEquals(List.of(101, 105, 103), ids(shelf));
        LibraryItem continued = shelf.getItems().get(0);
        assertTrue(continued.read);
        assertEquals(4, continued.progress);
        assertFalse(shelf.getItems().get(1).read);

        // Both books are removed in one call, which gives a single onRemoveSuccess, and only 101
        // is left on reload.
        presenter.removeBooks(List.of(shelf.getItems().get(1), shelf.getItems().get(2)));
        Await.until(() -> view.removed == 1);
        assertEquals(List.of(101), ids(loadShelf(presenter)));
    }

    @Test
    public void onlyTheFirstBookEverShelvedEarnsTheShelfBonus() {
        int bonus = account.bonus;
        // The first add pays firstShelfBonus; shelving 102 again, or another book, pays 0, so the
        // account gains exactly one bonus.
        assertEquals(server.state.catalogue.rules.firstShelfBonus, addBook(102));
        assertEquals(0, addBook(102));
        assertEquals(0, addBook(104));
        assertEquals(bonus + server.state.catalogue.rules.firstShelfBonus, account.bonus);
    }

    @Test
    public void aFailedReloadKeepsTheShelfShown() {
        addBook(107);
        LibraryPresenter presenter = new LibraryPresenter(view);
        LibraryData shelf = loadShelf(presenter);
        // Storing a token the server does not know makes the next reload fail.
        SpUtils.put(AccountUtils.KEY_TOKEN, "not-a-token");
        // loadShelf still receives a delivery, and it equals the shelf already shown, while no
        // error message is set.
        LibraryData again = loadShelf(presenter);
        assertEquals(shelf, again);
        assertNull(view.error);
    }

    @Test
    public void signPanelIsOfferedOnlyWhileTodayIsNotSigned() {
        LibraryPresenter presenter = new LibraryPresenter(view);
        presenter.loadSignPanel();
        // signPanelChecked is the presenter's flag that the check has finished, whether or not the
        // panel was shown.
        Await.until(() -> presenter.signPanelChecked);
        assertNotNull(view.signPanel);
        assertFalse(view.signPanel.isTodaySigned());
        // A guest who has not signed yet is offered signBonus.get(0) as today's bonus.
        assertEquals(server.state.catalogue.rules.signBonus.get(0), (Integer) view.signPanel.getTodayBonus());

        // After signing in today through the API, a new presenter finishes its check without
        // calling showDailySign.
        api().signIn().blockingFirst();
        view.signPanel = null;
        LibraryPresenter later = new LibraryPresenter(view);
        later.loadSignPanel();
        Await.until(() -> later.signPanelChecked);
        assertNull(view.signPanel);
    }
}
