/*
 * Drives SearchActivity through its views and its adapters against a local server. It checks the
 * first load of hot searches and recommendations, hints while typing, and keyword search paged
 * through onLoadMore. It checks that blank or lone-hash queries are refused, and that the report
 * dialog offered on no result sends its text to the server's feedback list. It also checks that
 * tapping a result starts BookDetailActivity with the book's id. Helpers type and submit a query
 * and lay out a list so that its rows can be tapped.
 */
package com.teltavik.manga.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.page.novel.BookDetailActivity;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import core.shared.app.page.search.adapter.SearchRecommendAdapter;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MangaServer;
import server.State;

/**
 * The search screen against stubs/server, signed in as a new guest.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    MangaServer server;
    SearchActivity activity;

    @Before
    public void open() {
        // Each test gets its own Application, so utilcode is pointed at this one before the login.
        Utils.init(RuntimeEnvironment.getApplication());
        server = MangaServer.start();
        // The login finishes before the activity is built, so the activity's first requests
        // already carry the guest token.
        LoginResultBean login = ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst();
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(), login, true);
        // setup() runs the lifecycle up to resumed, which starts the first loads.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** Types the text and presses the keyboard's search key. */
    void submit(String text) {
        // The text is set first; the search key then goes down the same path as a real keyboard
        // submit.
        activity.mSearchInput.setInputContent(text);
        ((EditText) activity.findViewById(R.id.et_search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The row at the position of a list, laid out. */
    static View row(RecyclerView list, int position) {
        // Exact 1080 by 1920 specs give the list a real size, so its rows are laid out and have
        // view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void openingShowsHotSearchesAndRecommendations() {
        Await.until(() -> activity.recommendAdapter.getItemCount() > 0);
        // Two titles, six hot searches and six recommended books.
        assertEquals(14, activity.recommendAdapter.getItemCount());
        // A successful first load leaves the error view hidden.
        assertEquals(View.GONE, activity.emptyErrorView.getVisibility());
    }

    @Test
    public void typingShowsHints() {
        // A leading # still yields hints; the first one is the tag "Magic".
        activity.mSearchInput.setInputContent("#mag");
        Await.until(() -> activity.hintAdapter.getItemCount() > 0);
        assertEquals(View.VISIBLE, activity.mRefreshHintLayout.getVisibility());
        assertEquals("Magic", activity.hintAdapter.hints.get(0).getKeyWord());
    }

    @Test
    public void submittedKeywordListsMatchingBooksPageByPage() {
        submit("e");
        Await.until(() -> activity.resultAdapter.books.size() > 0);
        assertEquals(View.VISIBLE, activity.mRefreshResultLayout.getVisibility());
        // The first page holds ten books.
        assertEquals(10, activity.resultAdapter.books.size());

        // Calls the load-more handler directly, as the refresh layout would on reaching the end.
        activity.onLoadMore(activity.mRefreshResultLayout);
        Await.until(() -> activity.resultAdapter.books.size() > 10);
        // Twelve matches in all: ten on the first page and two on the second, after which there is
        // no next page.
        assertEquals(12, activity.resultAdapter.books.size());
        assertFalse(activity.resultAdapter.hasNext);
    }

    @Test
    public void emptyKeywordAndLoneHashAreNotSearched() {
        // A blank query and a lone # are both refused, so neither the error view nor the result
        // list is made visible.
        submit("  ");
        submit("#");
        assertEquals(View.GONE, activity.emptyErrorView.getVisibility());
        assertEquals(View.GONE, activity.mRefreshResultLayout.getVisibility());
    }

    @Test
    public void noMatchOffersTheReportAndSendsIt() {
        // The recommendations are loaded first; the no-result state is shown in that same adapter.
        Await.until(() -> activity.recommendAdapter.getItemCount() > 0);
        submit("zzz");
        Await.until(() -> activity.recommendAdapter.noResult);
        assertEquals(View.GONE, activity.mRefreshResultLayout.getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv_recommend);
        // On no result, the first row of the recommend list is the report row.
        assertEquals(SearchRecommendAdapter.TYPE_REPORT, activity.recommendAdapter.getItemViewType(0));
        // The row has to be laid out before its report button can be clicked.
        row(list, 0).findViewById(R.id.tv_report).performClick();
        assertTrue(activity.reportDialog.isShowing());

        ((EditText) activity.reportDialog.findViewById(R.id.et_report_content)).setText("The Hobbit");
        activity.reportDialog.findViewById(R.id.tv_report_submit).performClick();
        // The dialog closes once the feedback has been sent.
        Await.until(() -> !activity.reportDialog.isShowing());
        synchronized (server.state) {
            // The newest feedback entry is the one just sent.
            State.Feedback sent = server.state.feedback.get(server.state.feedback.size() - 1);
            assertEquals("The Hobbit", sent.desc);
        }
    }

    @Test
    public void tappingAResultOpensTheBookDetail() {
        // The first match for "salt" is book 104.
        submit("salt");
        Await.until(() -> activity.resultAdapter.books.size() > 0);
        row(activity.findViewById(R.id.rv_result), 0).performClick();

        // The started intent is read from the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(104, started.getIntExtra("book_id", 0));
    }
}
