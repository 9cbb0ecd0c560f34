/*
 * Tests the preference-tag screens against a local MangaServer, with a guest logged in before each
 * test. The server's account record is read and written directly to see which tag ids were saved.
 * The activity test checks that the saved tag is shown selected, and that ticking one more and
 * saving stores both and posts one GuessRefreshEvent. The dialog test checks that Complete is
 * disabled until a tag is chosen, and the adapter test checks a full selection. In all three tests
 * a row sits one adapter position after its tag's index, so position 1 is tag 0.
 */
package com.teltavik.manga.page.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.page.main.preferences.PreferenceFragment;
import com.teltavik.manga.page.main.preferences.PreferenceTagsModel;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.novel.reader.module.bus.event.GuessRefreshEvent;
import app.preference.ui.PreferenceAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class RdPreferenceActivityTest {

    MangaServer server;
    Account account;
    /**
     * Filled by onRefresh only while this test is registered on the default EventBus.
     */
    final List<GuessRefreshEvent> refreshes = new ArrayList<>();

    @Subscribe
    public void onRefresh(GuessRefreshEvent event) {
        refreshes.add(event);
    }

    @Before
    public void signIn() {
        server = MangaServer.start();
        // blockingFirst waits for the login, so the token is saved before any screen makes
        // requests.
        LoginResultBean login = ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst();
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(), login, true);
        // The server's own account for this token; the tests seed and read its preferenceTagIds.
        account = server.state.tokens.get(login.getToken());
    }

    /** Checks the tag row at the adapter position, laying the list out first. */
    static void check(RecyclerView list, int position) {
        // Measure and layout are needed so that rows exist: findViewHolderForAdapterPosition finds
        // holders only for rows that have been laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        ((CheckBox) holder.itemView.findViewById(R.id.check_box)).setChecked(true);
    }

    @Test
    public void savingTheScreenStoresTheTagsAndRefreshesTheGuesses() {
        // The server state is shared with its request threads, so it is changed under its lock.
        synchronized (server.state) {
            // The account starts with the catalogue's first tag saved.
            account.preferenceTagIds = new ArrayList<>(List.of(server.state.catalogue.tags.get(0).tagId));
        }
        // Registered before the activity is built, so that no refresh posted during saving is
        // missed.
        EventBus.getDefault().register(this);
        RdPreferenceActivity activity = Robolectric.buildActivity(RdPreferenceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.banner_initialized);
        // More than one item means the tags have arrived from the server.
        Await.until(() -> list.getAdapter().getItemCount() > 1);
        assertTrue("the saved tag is shown selected", ((app.novel.preference.adapter.PreferenceTagsAdapter) list.getAdapter()).getPreferences().get(0).isSelected());

        // Position 2 is the catalogue's second tag, as the saved list below expects.
        check(list, 2);
        // Saving finishes the activity; the wait below depends on that.
        activity.findViewById(R.id.toolbar_scroll_y).performClick();

        Await.until(activity::isFinishing);
        EventBus.getDefault().unregister(this);
        // The tag already saved comes first, then the newly ticked one.
        assertEquals(List.of(server.state.catalogue.tags.get(0).tagId, server.state.catalogue.tags.get(1).tagId),
                account.preferenceTagIds);
        // Exactly one refresh event per save.
        assertEquals(1, refreshes.size());
    }

    @Test
    public void theDialogSavesTheChosenTagsAndCloses() {
        // A plain FragmentActivity hosts the dialog; executePendingTransactions shows it at once,
        // so its view exists on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreferenceFragment dialog = new PreferenceFragment();
        dialog.show(host.getSupportFragmentManager(), "preference");
        host.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = dialog.getView().findViewById(R.id.recycler_tags);
        Await.until(() -> list.getAdapter() != null);
        // The fresh guest has no saved tags, so Complete starts disabled.
        assertFalse("nothing chosen, nothing to complete", dialog.getView().findViewById(R.id.tv_completed).isEnabled());

        // Position 3 is the catalogue's third tag.
        check(list, 3);
        dialog.getView().findViewById(R.id.tv_completed).performClick();

        // The save is asynchronous, so the test waits until the server's list is filled.
        Await.until(() -> !account.preferenceTagIds.isEmpty());
        assertEquals(List.of(server.state.catalogue.tags.get(2).tagId), account.preferenceTagIds);
        // The dialog has either been removed or is no longer showing.
        Await.until(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void aTagBeyondTheLimitIsUncheckedAndAChosenOneKept() {
        List<PreferenceTagsModel> tags = new ArrayList<>();
        tags.add(new PreferenceTagsModel("Romance", false, 1, 1, 1, 0));
        tags.add(new PreferenceTagsModel("Mystery", true, 2, 1, 1, 0));
        PreferenceAdapter adapter = new PreferenceAdapter(RuntimeEnvironment.getApplication(), tags);
        // The adapter is put at its selection limit before any row is ticked.
        adapter.setMaxReached(true);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);

        // Position 1 is Romance, which was not chosen; at the limit, ticking it must leave it
        // unselected.
        check(list, 1);

        assertFalse(tags.get(0).isSelected());
        // A row already chosen is bound checked and stays chosen.
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check_box)).isChecked());
        // Mystery was selected when the list was built and stays selected after the refused tick.
        assertTrue(tags.get(1).isSelected());
    }
}
