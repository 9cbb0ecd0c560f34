/*
 * Exercises the discover presenters with small hand-written views that record each callback,
 * against one fake server started for the whole class. Every test signs in a guest first, then
 * builds a presenter around a recording view, calls refresh, loadMore or a reset, and waits until
 * the expected number of deliveries has arrived before comparing book ids. Pages keeps one entry
 * per delivery in two parallel lists, and ColumnPages and ClassifyPages adapt two different view
 * interfaces onto it. Limits and page sizes are set on the presenter before its first request, so
 * each paging step can be traced with small numbers.
 */
package com.teltavik.manga.page.discover.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.page.discover.bean.ColumnBookInfo;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.discover.bean.DiscoverTabNameBean;
import com.teltavik.manga.page.discover.contract.DiscoverIndexView;
import com.teltavik.manga.page.discover.contract.DiscoverListView;
import com.teltavik.manga.page.discover.contract.DiscoverTabView;
import com.teltavik.manga.page.library.bean.LibraryData;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.core.module.page.discover.contract.ClassifyDetailView;
import app.reader.core.feature.discover.contract.RecommendViewContract;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverPresentersTest {

    /**
     * Runs once before all tests in the class; each test reuses that server.
     */
    @BeforeClass
    public static void startServer() {
        MangaServer.start();
    }

    /** utilcode keeps the first test's application; the app's code must see this test's one. */
    @Before
    public void useThisApplication() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Saves a fresh guest login so the presenters' requests carry a token; every test calls it
     * before building a presenter.
     */
    static void signIn() {
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(),
                ApiManager.getInstance().getApi().guestLogin().compose(IoScheduler.transformer()).blockingFirst(), true);
    }

    /** The book ids of every page a list view got, whether it offered more, and its errors. */
    static class Pages {
        /**
         * One list of book ids per delivery, with refresh and load-more results appended in call
         * order.
         */
        final List<List<Integer>> pages = new ArrayList<>();
        /**
         * Parallel to pages: index i holds the flag passed with the delivery stored at pages index
         * i.
         */
        final List<Boolean> more = new ArrayList<>();
        int errors;

        /**
         * Both lists always grow together, which keeps the two lists aligned by index.
         */
        void add(List<Integer> ids, boolean canLoadMore) {
            pages.add(ids);
            more.add(canLoadMore);
        }
    }

    static class ColumnPages extends Pages implements DiscoverListView {
        @Override
        public void onRefreshSuccess(List<ColumnBookInfo.ColumnBookItem> data, boolean canLoadMore) {
            // The id is cast to int so the recorded lists compare equal to the List.of integer
            // literals in the assertions.
            add(data.stream().map(item -> (int) item.getBookId()).collect(Collectors.toList()), canLoadMore);
        }

        @Override
        public void onLoadMoreSuccess(List<ColumnBookInfo.ColumnBookItem> data, boolean canLoadMore) {
            // Forwarding load-more to the same recorder makes it appear as simply the next page.
            onRefreshSuccess(data, canLoadMore);
        }

        @Override
        public void showEmptyErrorView(String message, String type) {
            errors++;
        }
    }

    static class ClassifyPages extends Pages implements ClassifyDetailView {
        @Override
        public void onRefreshSuccess(List<DiscoverItemBean> items, boolean noMore) {
            // The noMore flag is stored into more exactly as given; categoryPagesEndWithAShortPage
            // expects true for the full first page and false for the short last one.
            add(items.stream().map(DiscoverItemBean::getBookId).collect(Collectors.toList()), noMore);
        }

        @Override
        public void onLoadMoreSuccess(List<DiscoverItemBean> items, boolean noMore) {
            onRefreshSuccess(items, noMore);
        }

        @Override
        public void showEmptyErrorView(String message, String type) {
            errors++;
        }
    }

    @Test
    public void discoverTabShowsItsSectionsAndASectionItsColumns() {
        signIn();
        List<DiscoverModel> shown = new ArrayList<>();
        // Only showData is recorded; the unread message count is not used here.
        DiscoverTabView tabView = new DiscoverTabView() {
            @Override
            public void showData(DiscoverModel discoverModel) {
                shown.add(discoverModel);
            }

            @Override
            public void refreshNoReadMessageCount(int count) {
            }
        };
        new DiscoverTabPresenter(tabView).fetchTabs();
        Await.until(() -> !shown.isEmpty());
        assertEquals(List.of("Featured", "Romance", "Mystery"), shown.get(0).getHomepageNameList().stream()
                .map(DiscoverTabNameBean::getHomepageName).collect(Collectors.toList()));

        // The Romance section's code is read from the tab list, at index 1, rather than written as
        // a number.
        int romance = shown.get(0).getHomepageNameList().get(1).getHomepageCode();
        List<DiscoverModel> page = new ArrayList<>();
        new DiscoverIndexPresenter(new IndexView(page), romance).refresh();
        Await.until(() -> !page.isEmpty());
        // The first column of the Romance page lists books 101, 106 and 108, in that order.
        assertEquals(List.of(101, 106, 108), page.get(0).getItems().get(0).getItems().stream()
                .map(DiscoverModel.Items.InnerItems::getBookId).collect(Collectors.toList()));
    }

    /**
     * Writes into the caller's list so the test can wait on it and read it afterwards.
     */
    static class IndexView implements DiscoverIndexView {
        final List<DiscoverModel> shown;
        int errors;

        IndexView(List<DiscoverModel> shown) {
            this.shown = shown;
        }

        @Override
        public void showData(DiscoverModel model) {
            shown.add(model);
        }

        @Override
        public void showNetworkError() {
            errors++;
        }
    }

    @Test
    public void anUnknownSectionShowsTheNetworkError() {
        signIn();
        IndexView view = new IndexView(new ArrayList<>());
        // 99 names no section the server knows, and the presenter reports this through
        // showNetworkError instead of showing data.
        new DiscoverIndexPresenter(view, 99).refresh();
        Await.until(() -> view.errors == 1);
        assertTrue(view.shown.isEmpty());
    }

    @Test
    public void columnListPagesOnFromTheLastBookUntilAnEmptyPage() {
        signIn();
        ColumnPages view = new ColumnPages();
        DiscoverListPresenter presenter = new DiscoverListPresenter(view, 0, 1);
        // With limit 4 the column's six books come as 4, then 2, then an empty page that ends the
        // list.
        presenter.limit = 4;
        presenter.refresh();
        Await.until(() -> view.pages.size() == 1);
        presenter.loadMore();
        Await.until(() -> view.pages.size() == 2);
        presenter.loadMore();
        Await.until(() -> view.pages.size() == 3);
        assertEquals(List.of(List.of(105, 101, 102, 109), List.of(108, 110), List.of()), view.pages);
        // Fewer than 10 books never offer more.
        assertEquals(List.of(false, false, false), view.more);

        // refresh starts again from the first book, so the fourth delivery repeats the first page.
        presenter.refresh();
        Await.until(() -> view.pages.size() == 4);
        assertEquals(List.of(105, 101, 102, 109), view.pages.get(3));
    }

    @Test
    public void aColumnOfAnotherSectionIsAnError() {
        signIn();
        ColumnPages view = new ColumnPages();
        // The same column number as above, but the first constructor argument is 1 instead of 0,
        // is answered with the empty-error view and no page.
        new DiscoverListPresenter(view, 1, 1).refresh();
        Await.until(() -> view.errors == 1);
        assertTrue(view.pages.isEmpty());
    }

    @Test
    public void categoryPagesEndWithAShortPage() {
        signIn();
        ClassifyPages view = new ClassifyPages();
        ClassifyDetailPresenter presenter = new ClassifyDetailPresenter(view, 2, 1);
        // With pageSize 2 the category's three books come as 102 and 107, then 110 alone; a page
        // shorter than pageSize is the last one.
        presenter.pageSize = 2;
        presenter.refresh();
        Await.until(() -> view.pages.size() == 1);
        presenter.loadMore();
        Await.until(() -> view.pages.size() == 2);
        assertEquals(List.of(List.of(102, 107), List.of(110)), view.pages);
        assertEquals(List.of(true, false), view.more);

        // resetAndLoad restarts paging, so the third delivery is the first page again and no error
        // is shown.
        presenter.resetAndLoad();
        Await.until(() -> view.pages.size() == 3);
        assertEquals(List.of(102, 107), view.pages.get(2));
        assertFalse(view.errors > 0);
    }

    @Test
    public void recommendationPageListsTheBestScoredBooks() {
        signIn();
        List<List<DiscoverItemBean>> shown = new ArrayList<>();
        // Only refreshRecommendData is recorded; the library callbacks are left empty.
        new RecommendPresenter(new RecommendViewContract() {
            @Override
            public void refreshRecommendData(List<DiscoverItemBean> itemBeans) {
                shown.add(itemBeans);
            }

            @Override
            public void addToLibrarySuccess() {
            }

            @Override
            public void onLoadSuccess(LibraryData libraryData) {
            }
        }).loadRecommendData();
        Await.until(() -> !shown.isEmpty());
        // Six books are shown, best scored first, and book 105 leads.
        assertEquals(6, shown.get(0).size());
        assertEquals(105, shown.get(0).get(0).getBookId());
    }
}
