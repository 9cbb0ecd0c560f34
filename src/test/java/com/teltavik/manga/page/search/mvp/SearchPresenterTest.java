/*
 * Calls SearchPresenter directly with a FakeView that stores each callback's arguments in fields,
 * then waits until those fields are set. A guest logs in to a local MangaServer before each test.
 * The tests cover the first load, hints, a keyword search over two pages, an empty result followed
 * by feedback, an empty keyword that never reaches the server, and a tag search. They also use an
 * invalid token to cover a failed search repeated by reload and a failed next page.
 */
package com.teltavik.manga.page.search.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.search.bean.SearchBookBean;
import com.teltavik.manga.page.search.bean.SearchHintBean;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import core.shared.app.page.search.contract.ISearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MangaServer;
import server.State;

/**
 * The search presenter against stubs/server, signed in as a new guest.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {

    MangaServer server;
    final FakeView view = new FakeView();
    /**
     * The presenter is bound to the view when the fields are set up; it makes no request until a
     * test calls it.
     */
    final SearchPresenter presenter = new SearchPresenter(view);

    @Before
    public void signIn() {
        // Each test has its own Application; utilcode (the API client's token) must read this one.
        Utils.init(RuntimeEnvironment.getApplication());
        server = MangaServer.start();
        LoginResultBean login = ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst();
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(), login, true);
    }

    @Test
    public void openingShowsHotSearchesAndRecommendations() {
        presenter.loadRecommend();
        Await.until(() -> view.recommend != null);
        // Six hot searches; the first recommended book is 105.
        assertEquals(6, view.hot.size());
        assertEquals(105, view.recommend.get(0).getBookId());
        assertEquals("Orbit of Quiet Stars", view.recommend.get(0).getBookName());
    }

    @Test
    public void typingShowsHints() {
        presenter.getSearchHint("vale");
        Await.until(() -> view.hints != null);
        assertEquals("Dorian Vale", view.hints.get(0).getKeyWord());
        assertEquals(1, view.hints.size());
    }

    @Test
    public void keywordListsMatchingBooksPageByPage() {
        // The second argument is 0 for a word search here and 1 in the tag test below.
        presenter.searchBook("e", 0);
        Await.until(() -> view.rows != null);
        // A full first page means more may follow, so hasNext is true.
        assertEquals(SearchPresenter.PAGE_SIZE, view.rows.size());
        assertTrue(view.hasNext);

        // The next page holds the rest of the twelve matches, so hasNext turns false.
        presenter.loadMoreSearchBook("e", 0);
        Await.until(() -> view.moreRows != null);
        assertFalse(view.hasNext);
        List<Integer> ids = new ArrayList<>();
        view.rows.forEach(book -> ids.add(book.getBookId()));
        view.moreRows.forEach(book -> ids.add(book.getBookId()));
        // Both pages together list every match once, in id order, with no overlap.
        assertEquals(List.of(101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112), ids);
    }

    @Test
    public void noMatchEmptiesTheListAndTheReportIsSent() {
        presenter.searchBook("zzz", 0);
        Await.until(() -> view.rows != null);
        assertTrue(view.rows.isEmpty());
        // An empty result also reports that there is no next page.
        assertFalse(view.hasNext);

        presenter.submitFeedback("The Hobbit");
        Await.until(() -> view.feedbackSent);
        State.Feedback sent = server.state.feedback.get(server.state.feedback.size() - 1);
        assertEquals("The Hobbit", sent.desc);
        // Feedback sent from here carries the wanted-book type.
        assertEquals(SearchPresenter.FEEDBACK_TYPE_WANTED_BOOK, sent.type);
    }

    @Test
    public void emptyKeywordIsNotSent() {
        // The server counts search hits per keyword; an equal total before and after proves that
        // no search request arrived.
        int hits;
        synchronized (server.state) {
            hits = server.state.searchHits.values().stream().mapToInt(Integer::intValue).sum();
        }
        presenter.searchBook("", 0);
        // The empty keyword returns at once: loading is hidden, and no result callback is made.
        assertTrue(view.loadingHidden);
        assertNull(view.rows);
        synchronized (server.state) {
            assertEquals(hits, server.state.searchHits.values().stream().mapToInt(Integer::intValue).sum());
        }
    }

    @Test
    public void tagSearchMatchesTheTagNotTheWords() {
        presenter.searchBook("#Magic", 1);
        Await.until(() -> view.rows != null);
        // Only the books carrying the Magic tag, in id order.
        assertEquals(List.of(102, 107, 110, 111),
                view.rows.stream().map(SearchBookBean::getBookId).collect(Collectors.toList()));
    }

    @Test
    public void failedSearchShowsTheErrorAndReloadRepeatsIt() {
        // The stored token is replaced with an invalid one, so the server rejects the search and
        // the view gets error type "1".
        SpUtils.put(AccountUtils.KEY_TOKEN, "not-a-token");
        presenter.searchBook("salt", 0);
        Await.until(() -> view.errorType != null);
        assertEquals("1", view.errorType);

        // Logging in again stores a valid token; reload then repeats the last search, "salt",
        // whose first match is book 104.
        signIn();
        presenter.reload();
        Await.until(() -> view.rows != null);
        assertEquals(104, view.rows.get(0).getBookId());
    }

    @Test
    public void failedPageKeepsLoadMoreOpen() {
        SpUtils.put(AccountUtils.KEY_TOKEN, "not-a-token");
        // With the invalid token, the next-page request fails.
        presenter.loadMoreSearchBook("e", 0);
        Await.until(() -> view.moreFailed);
        // After a failure hasNext stays true, so loading more stays possible.
        assertTrue(view.hasNext);
    }

    /** Records what the presenter shows. */
    static class FakeView implements ISearchView {
        /**
         * Each field stays null or false until its callback runs; the tests wait on these changes.
         */
        List<SearchBookBean> rows;
        List<SearchBookBean> moreRows;
        boolean hasNext;
        boolean moreFailed;
        List<DiscoverModel.Items.InnerItems> hot;
        List<DiscoverModel.Items.InnerItems> recommend;
        List<SearchHintBean> hints;
        boolean feedbackSent;
        boolean loadingHidden;
        String errorType;

        @Override
        public void onSearchBookSuccess(List<SearchBookBean> rows, boolean hasNext) {
            this.rows = rows;
            this.hasNext = hasNext;
        }

        @Override
        public void onLoadMoreSearchBookSuccess(List<SearchBookBean> rows, boolean hasNext) {
            this.moreRows = rows;
            // A null list means the next page failed.
            this.moreFailed = rows == null;
            this.hasNext = hasNext;
        }

        @Override
        public void onSearchRecommendSuccess(List<DiscoverModel.Items.InnerItems> rows1, List<DiscoverModel.Items.InnerItems> rows2) {
            hot = rows1;
            recommend = rows2;
        }

        @Override
        public void onSearchHintSuccess(List<SearchHintBean> rows) {
            hints = rows;
        }

        @Override
        public void onFeedbackSuccess() {
            feedbackSent = true;
        }

        @Override
        public void hideLoadingDialog() {
            // Set even when no request is made, as in the empty-keyword test.
            loadingHidden = true;
        }

        @Override
        public void showEmptyErrorView(String message, String type) {
            // Only the error type is kept; the message is ignored.
            errorType = type;
        }
    }
}
