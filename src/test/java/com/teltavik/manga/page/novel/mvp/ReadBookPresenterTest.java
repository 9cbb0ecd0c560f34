/*
 * Tests ReadBookPresenter without an activity. A guest signs in to the in-process server, and the
 * presenter gets a fake view that records each chapter window, unlock and message. open attaches a
 * lifecycle owner driven by hand to RESUMED, loads the unlock state and book details, and waits
 * until the requested chapter is shown. Tests then page, unlock, auto-unlock or save progress, and
 * check both the shown window and the server state. The last test skips the server and sets a
 * prebuilt three-chapter window to check the page arithmetic.
 */
package com.teltavik.manga.page.novel.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.bean.ReadTaskBean;
import com.teltavik.reader.feature.read.page.ChapterItem;
import com.teltavik.reader.feature.read.page.ChapterLoadResult;
import com.teltavik.reader.feature.read.view.ReadBookView;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class ReadBookPresenterTest {

    static final int BOOK = 101;

    MangaServer server;
    Account account;
    ReadBookPresenter presenter;
    /** What the presenter showed, last first. */
    ChapterLoadResult shown;
    /**
     * Chapter index passed to unlockSuccess; it stays 0 while no unlock has been reported.
     */
    int unlocked;
    /**
     * String resource ids passed to showMessage, in order.
     */
    final List<Integer> messages = new ArrayList<>();

    @Before
    public void signIn() {
        Utils.init(RuntimeEnvironment.getApplication());
        server = MangaServer.start();
        LoginResultBean login = ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst();
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(), login, true);
        // The account is found through the server's token map, so tests can set its coins and read
        // back what the server charged.
        account = server.state.tokens.get(login.getToken());
    }

    @After
    public void close() {
        // Destroys the presenter with a fresh owner after each test that created one.
        if (presenter != null) {
            presenter.onDestroy(new Owner());
        }
    }

    /**
     * Attaches a new owner and moves it to RESUMED before any load, then waits for the requested
     * chapter, since the loads answer on another thread.
     */
    ReadBookPresenter open(int chapter) {
        presenter = new ReadBookPresenter(new View(), BOOK);
        Owner owner = new Owner();
        presenter.attachView(owner);
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        presenter.loadBookUnlock();
        presenter.loadBookDetail(chapter);
        Await.until(() -> shown != null && shown.getChapterIndex() == chapter);
        return presenter;
    }

    @Test
    public void openingABookShowsItsChapterAndPagingCrossesIntoTheNext() {
        open(1);
        assertEquals(0, shown.getPrevPageSize());
        List<ChapterItem> pages = shown.getCurPages();
        assertEquals("The Dark Lamp", pages.get(0).getChapterName());
        assertTrue(pages.get(0).getText().contains("The ferry set Nell down"));
        Await.until(() -> presenter.isChapterReady() && shown.getNextPages().size() > 0);
        // In the flat page list the next chapter's first page follows the previous and current
        // chapters' pages; here there are no previous pages, so this is the current chapter's page
        // count.
        int firstOfNext = shown.getPrevPageSize() + shown.getCurPageSize();
        assertTrue(presenter.isFirstPageInNextChapter(firstOfNext));

        presenter.loadNextChapter();
        // The window is re-centred on chapter 2, and its start position equals the old position of
        // chapter 2's first page, so the reader stays on the same page.
        Await.until(() -> shown.getChapterIndex() == 2 && shown.getNextPages() != null && !shown.getNextPages().isEmpty());
        assertEquals(2, presenter.getCurrentChapter());
        assertEquals(firstOfNext, shown.getStartPosition());

        // Saving chapter 2 at 0.5 is awaited through the server's stored progress, an array
        // holding the chapter and then the fraction.
        presenter.saveReadProgress(2, 0.5, 30, null);
        Await.until(() -> progress() == 2);
        assertEquals(0.5, server.state.readProgress.get(account.userId).get(BOOK)[1], 0.001);
    }

    @Test
    public void aLockedChapterShowsItsUnlockPageAndUnlocksWithEnoughCoins() {
        // 30 coins against a 20-coin chapter leaves 10, both on the server and in SpUtils.
        synchronized (server.state) {
            account.coin = 30;
        }
        SpUtils.putInt("balance_coin", 30);
        open(4);
        ChapterItem page = shown.getCurPages().get(0);
        // Lock status 1 marks the page of a locked chapter.
        assertEquals(1, page.getLockStatus());
        assertEquals(20, presenter.getCatalogue(4).getNeedCoin());

        presenter.unlockChapter(4, 0);
        Await.until(() -> unlocked == 4);
        assertEquals(10, account.coin);
        assertEquals(10, SpUtils.getInt("balance_coin", -1));
        assertTrue(presenter.getCatalogue(4).isFree());
    }

    @Test
    public void unlockingWithoutEnoughBalanceFailsAndKeepsTheChapterLocked() {
        // A new guest has 0 coins, so the unlock fails, the view gets unlock_failed and the
        // chapter stays locked.
        open(4);
        presenter.unlockChapter(4, 0);
        Await.until(() -> messages.contains(R.string.unlock_failed));
        assertEquals(0, unlocked);
        assertFalse(presenter.getCatalogue(4).isFree());
        assertEquals(0, account.coin);
    }

    @Test
    public void autoUnlockPaysForTheNextLockedChapterOnTheWay() {
        // With 100 coins and the book set to auto-unlock, opening chapter 3 preloads chapter 4 and
        // pays for it on the way: 100 − 20 = 80.
        synchronized (server.state) {
            account.coin = 100;
            account.autoUnlockBooks.add(BOOK);
        }
        open(3);
        // Waits until the next chapter's pages are present with lock status 0, meaning open.
        Await.until(() -> shown.getNextPages() != null && !shown.getNextPages().isEmpty()
                && shown.getNextPages().get(0).getLockStatus() == 0);
        assertEquals(4, shown.getNextPages().get(0).getChapterIndex());
        assertEquals(80, account.coin);
        assertTrue(server.state.unlocked(account, BOOK).contains(4));
    }

    @Test
    public void pagingAtTheSecondToLastChapterShiftsTheWindowWithoutLoading() {
        // Built without attaching or loading, so chapterCache is set directly; no waiting follows
        // loadNextChapter, so it answers at once here.
        presenter = new ReadBookPresenter(new View(), BOOK);
        // A window around chapter 5 of 6: two pages of chapter 4 at positions 0–1, three of
        // chapter 5 at 2–4 and one of chapter 6 at 5.
        ChapterLoadResult window = new ChapterLoadResult();
        window.setChapterIndex(5);
        window.setTotalChapters(6);
        window.setPrevPages(pages(4, 2));
        window.setCurPages(pages(5, 3));
        window.setNextPages(pages(6, 1));
        presenter.chapterCache = window;

        // Position 1 is chapter 4's last page and position 5 is chapter 6's first; two thirds of
        // chapter 5's three pages is its page 2, which the two previous pages shift to position 4.
        assertTrue(presenter.isLastPageInPrevChapter(1));
        assertTrue(presenter.isFirstPageInNextChapter(5));
        assertEquals(2 + 2, presenter.getPageIndexByPercent(2 / 3.0));
        // Moving into the last chapter shifts the window without loading and leaves no next pages;
        // a second call keeps chapter 6 current.
        presenter.loadNextChapter();
        assertEquals(6, shown.getChapterIndex());
        assertEquals(0, shown.getNextPages().size());
        assertTrue(presenter.isLastChapter());
        presenter.loadNextChapter();
        assertEquals(6, presenter.getCurrentChapter());
    }

    /**
     * Reads the stored chapter under the state lock, giving 0 while the user or the book has no
     * progress yet.
     */
    int progress() {
        synchronized (server.state) {
            double[] progress = server.state.readProgress.getOrDefault(account.userId, new java.util.HashMap<>()).get(BOOK);
            return progress == null ? 0 : (int) progress[0];
        }
    }

    /**
     * Builds count pages of one chapter, each holding its chapter index, its page index and the
     * chapter's page count.
     */
    static List<ChapterItem> pages(int chapter, int count) {
        List<ChapterItem> pages = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ChapterItem page = new ChapterItem();
            page.chapterIndex = chapter;
            page.pageIndex = i;
            page.pageCount = count;
            pages.add(page);
        }
        return pages;
    }

    /**
     * Lifecycle owner whose state a test moves by hand through its registry.
     */
    static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    /**
     * The three load callbacks all overwrite shown, unlockSuccess records the chapter, and
     * showMessage collects the ids; the other callbacks do nothing.
     */
    class View implements ReadBookView {
        @Override public void onLoadBookDetailSuccess(BookDetailsBean bookDetail) { }
        @Override public void onLoadInitialSuccess(ChapterLoadResult result) { shown = result; }
        @Override public void onLoadMoreSuccess(ChapterLoadResult result) { shown = result; }
        @Override public void onRebuildSuccess(ChapterLoadResult result) { shown = result; }
        @Override public void unlockSuccess(int chapter) { unlocked = chapter; }
        @Override public void switchAutoUnlockSuccess() { }
        @Override public void isUseBonusUnlock(Boolean isBonusUnlock) { }
        @Override public void onFreePassCard(PassCard card) { }
        @Override public void addToLibrarySuccess(AddBookshelf result) { }
        @Override public void doneReadTask(ReadTaskBean task) { }
        @Override public void onOrderId(String orderId) { }
        @Override public void onGooglePaySuccess(String orderId) { }
        @Override public void onGooglePayCancel() { }
        @Override public void showMessage(int resId) { messages.add(resId); }
    }
}
