/*
 * Tests DrawerLayoutCatalogView against MangaServer with a guest account. setInfo either fetches
 * the book's chapters from the server or keeps the list it is given. The adapter's data shows each
 * chapter's free or locked state and price, and an item click reaches the CatalogViewAction. Await
 * pumps the main looper until the fetched list arrives.
 */
package com.teltavik.manga.base.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.teltavik.manga.Await;
import com.teltavik.manga.page.novel.NovelTestSupport;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerLayoutCatalogViewTest {

    static BookDetailsBean book(int bookId) {
        // A book built from JSON with an id, a name and nowChapter 6; the first test waits for six
        // chapters.
        return new Gson().fromJson("{\"bookId\":" + bookId + ",\"bookName\":\"B\",\"nowChapter\":6}", BookDetailsBean.class);
    }

    /** The drawer lists the chapters from the server with their lock state, and a tap opens one. */
    @Test
    public void listsChaptersWithLockStateAndOpensOne() {
        Account account = NovelTestSupport.guest();
        MangaServer server = MangaServer.start();
        synchronized (server.state) {
            // Chapter 5 of book 101 is unlocked for this account on the server before the drawer
            // asks for the list.
            server.state.unlocked(account, 101).add(5);
        }
        DrawerLayoutCatalogView drawer = new DrawerLayoutCatalogView(RuntimeEnvironment.getApplication());
        List<CataloguesBean> opened = new ArrayList<>();
        drawer.setCatalogViewAction(new DrawerLayoutCatalogView.CatalogViewAction() {
            @Override
            public void onItemClick(CataloguesBean cataloguesBean) {
                opened.add(cataloguesBean);
            }

            @Override
            public void onDetailClick() {
            }
        });
        drawer.setInfo(false, book(101), new ArrayList<>());

        Await.until(() -> drawer.adapter.getData().size() == 6);
        List<CataloguesBean> chapters = drawer.adapter.getData();
        // Positions count from zero, so index i is chapter i + 1: chapter 3 is free, chapter 4 is
        // locked at 20 coins, and chapter 5 is free at 0 coins because it was unlocked.
        assertTrue(chapters.get(2).isFree());
        assertFalse(chapters.get(3).isFree());
        assertEquals(20, chapters.get(3).getNeedCoin());
        assertTrue(chapters.get(4).isFree());
        assertEquals(0, chapters.get(4).getNeedCoin());

        // Calls the click listener directly at position 3, with the drawer as the view, and
        // chapter 4 is the one opened.
        drawer.adapter.getOnItemClickListener().onItemClick(drawer.adapter, drawer, 3);
        assertEquals(4, opened.get(0).getChapter());
    }

    /** With noRefresh the given chapters stay as they are; an unknown book leaves the list alone. */
    @Test
    public void noRefreshAndUnknownBookKeepTheGivenChapters() {
        NovelTestSupport.guest();
        DrawerLayoutCatalogView drawer = new DrawerLayoutCatalogView(RuntimeEnvironment.getApplication());
        CataloguesBean given = new CataloguesBean();
        given.setChapter(1);
        List<CataloguesBean> list = new ArrayList<>();
        list.add(given);
        // The first call has noRefresh set; the second names book 999, which the server does not
        // know.
        drawer.setInfo(true, book(101), list);
        drawer.setInfo(false, book(999), list);
        // The presenter's disposable is disposed once the request is over, and the list still
        // holds only the given chapter.
        Await.until(() -> drawer.presenter.disposable.isDisposed());
        assertEquals(1, drawer.adapter.getData().size());
    }
}
