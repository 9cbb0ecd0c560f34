/*
 * Checks the guesses shown by PreferenceBookFragment for a guest whose saved preference is tag 3,
 * and that a refresh leaves out a book the guest has just shelved. The preference is written on
 * the server's Account before the fragment is added, so its first request already uses it. After
 * shelving 109 the test posts GuessRefreshEvent on the default EventBus and waits for the list to
 * change.
 */
package com.teltavik.manga.page.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.page.library.bean.GuessData;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.novel.reader.module.bus.event.GuessRefreshEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class PreferenceBookFragmentTest {

    @Test
    public void guessesFollowTheSavedPreferenceAndRefreshLeavesOutShelvedBooks() {
        // Utils.init makes the app's code read the token through this test's application.
        Utils.init(RuntimeEnvironment.getApplication());
        MangaServer server = MangaServer.start();
        LoginResultBean login = ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst();
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(), login, true);
        Account account = server.state.tokens.get(login.getToken());
        // Account fields are changed under the state lock, so that write happens under the same
        // lock the server's state is guarded by.
        synchronized (server.state) {
            account.preferenceTagIds = List.of(3);
        }
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PreferenceBookFragment fragment = PreferenceBookFragment.newInstance(1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Await.until(() -> !fragment.guessAdapter.getData().isEmpty());
        List<GuessData.ItemsBean> guesses = fragment.guessAdapter.getData();
        // The number of guesses equals the catalogue's guessSize rule.
        assertEquals(server.state.catalogue.rules.guessSize, guesses.size());
        // The detective (tag 3) books come first, best scored first.
        assertEquals(109, guesses.get(0).getBookId());
        assertEquals(103, guesses.get(1).getBookId());

        JsonObject params = new JsonObject();
        params.addProperty("bookId", 109);
        // 109 is the top guess, and shelving it should push it out of the list after a refresh.
        ApiManager.getInstance().getApi().addBookshelf(params).blockingFirst();
        EventBus.getDefault().post(new GuessRefreshEvent(true));
        // The wait ends when the first guess is no longer 109; the loop then checks that 109 is
        // nowhere in the list.
        Await.until(() -> fragment.guessAdapter.getData().get(0).getBookId() != 109);
        for (GuessData.ItemsBean guess : fragment.guessAdapter.getData()) {
            assertFalse(guess.getBookId() == 109);
        }
    }
}
