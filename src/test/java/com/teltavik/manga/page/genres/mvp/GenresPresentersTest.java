/*
 * Tests the genres presenters against one fake server started for the class, with recording views
 * in place of the screens. The tag presenter's list is used to find the Detective tag, whose cid
 * and type build a GenresIndexPresenter that is paged with a small page size. A second test
 * submits blank feedback, then real feedback, and checks the server's stored entries under the
 * state lock.
 */
package com.teltavik.manga.page.genres.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.genres.bean.GenresTagBean;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.core.common.page.genres.mvp.IGenresIndexView;
import app.core.common.page.genres.mvp.IGenresTabView;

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
public class GenresPresentersTest {

    /**
     * Kept in a static so the feedback test can read the server's stored entries.
     */
    static MangaServer server;

    @BeforeClass
    public static void startServer() {
        server = MangaServer.start();
    }

    /** utilcode keeps the first test's application; the app's code must see this test's one. */
    @Before
    public void useThisApplication() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    static void signIn() {
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(),
                ApiManager.getInstance().getApi().guestLogin().compose(IoScheduler.transformer()).blockingFirst(), true);
    }

    /**
     * Records tag lists, messages and successful feedback sends; a test can wait on any of them.
     */
    static class TabView implements IGenresTabView {
        final List<List<GenresTagBean>> tags = new ArrayList<>();
        final List<String> messages = new ArrayList<>();
        int feedbackSent;

        @Override
        public void showTags(List<GenresTagBean> tagBeans) {
            tags.add(tagBeans);
        }

        @Override
        public void onFeedbackSuccess() {
            feedbackSent++;
        }

        @Override
        public void showMessage(String message) {
            messages.add(message);
        }

        @Override
        public void showMessage(int resId) {
            // The resource overload is resolved to text so both showMessage overloads land in the
            // same messages list.
            messages.add(RuntimeEnvironment.getApplication().getString(resId));
        }
    }

    @Test
    public void genresTabListsTheTagsAndATagPageItsBooks() {
        signIn();
        TabView view = new TabView();
        new GenresTabPresenter(view).loadTags();
        Await.until(() -> !view.tags.isEmpty());
        List<GenresTagBean> tags = view.tags.get(0);
        // The server offers 15 tags; Detective is picked by name, so the test does not depend on
        // its position.
        assertEquals(15, tags.size());
        GenresTagBean detective = tags.stream().filter(t -> "Detective".equals(t.getName())).findFirst().get();

        List<List<Integer>> pages = new ArrayList<>();
        List<Boolean> more = new ArrayList<>();
        GenresIndexPresenter presenter = new GenresIndexPresenter(new IGenresIndexView() {
            @Override
            public void onRefreshSuccess(List<DiscoverItemBean> books, boolean isLast) {
                pages.add(books.stream().map(DiscoverItemBean::getBookId).collect(Collectors.toList()));
                // isLast is stored as given; with pageSize 2 the run below expects true for the
                // full first page and false for the short second one.
                more.add(isLast);
            }

            @Override
            public void onLoadMoreSuccess(List<DiscoverItemBean> books, boolean isLast) {
                onRefreshSuccess(books, isLast);
            }
        }, detective.getCid(), detective.getType());
        // Detective's three books come as 103 and 109, then 112 alone.
        presenter.pageSize = 2;
        presenter.refresh();
        Await.until(() -> pages.size() == 1);
        presenter.loadMore();
        Await.until(() -> pages.size() == 2);
        assertEquals(List.of(List.of(103, 109), List.of(112)), pages);
        assertEquals(List.of(true, false), more);
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        signIn();
        TabView view = new TabView();
        GenresTabPresenter presenter = new GenresTabPresenter(view);
        // Whitespace-only text is refused: a message is shown and onFeedbackSuccess is not called,
        // which is checked once the message has arrived.
        presenter.submitFeedback("   ");
        Await.until(() -> !view.messages.isEmpty());
        assertEquals(0, view.feedbackSent);

        presenter.submitFeedback("More sea voyages, please");
        Await.until(() -> view.feedbackSent == 1);
        // The server's state is written from the server's side, so it is read under its own lock;
        // the entry must carry FEEDBACK_TYPE_WISH.
        synchronized (server.state) {
            assertTrue(server.state.feedback.stream().anyMatch(f -> f.desc.equals("More sea voyages, please")
                    && f.type == GenresTabPresenter.FEEDBACK_TYPE_WISH));
        }
    }
}
