/*
 * Hosts GenresTabFragment in a plain AppCompatActivity for a guest account and waits for its tag
 * list and pager to be ready. It then checks that the first child page is tied to the first tag,
 * submits text through the report dialog and reads the feedback list on the server to confirm the
 * guest's id and the text arrived.
 */
package com.teltavik.manga.page.genres;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.NovelTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Account;
import server.MangaServer;
import server.State;

@RunWith(RobolectricTestRunner.class)
public class GenresTabFragmentTest {

    /** The genres tab shows its tags and each tag page its books; feedback reaches the server. */
    @Test
    public void showsTagsWithTheirBooksAndSendsFeedback() {
        Account account = NovelTestSupport.guest();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GenresTabFragment fragment = new GenresTabFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the wait below
        // starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Await.until(() -> !fragment.tabAdapter.tags.isEmpty() && fragment.mVPContainer.getAdapter() != null);

        // The first child fragment of the pager is the page for tag 0, and its tagName must match
        // that tag.
        GenresIndexFragment page = (GenresIndexFragment) fragment.getChildFragmentManager().getFragments().get(0);
        Await.until(() -> page.adapter != null && !page.adapter.items.isEmpty());
        assertEquals(fragment.tabAdapter.tags.get(0).getName(), page.tagName);

        fragment.showReportDialog();
        fragment.reportDialog.etContent.setText("More sea stories");
        fragment.reportDialog.findViewById(R.id.tv_feedback_submit).performClick();
        // The dialog closes only once the submit is done, so the server's list is read after
        // waiting for that.
        Await.until(() -> !fragment.reportDialog.isShowing());
        List<State.Feedback> feedback = MangaServer.start().state.feedback;
        // The last feedback entry is the one just sent.
        State.Feedback sent = feedback.get(feedback.size() - 1);
        assertEquals(account.userId, sent.userId);
        assertEquals("More sea stories", sent.desc);
    }
}
