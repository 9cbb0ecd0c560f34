/*
 * Tests the settings screens, each built with Robolectric against one MangaServer started for the
 * whole class. The first test checks that two settings rows start the auto-unlock list and the
 * account-deletion screen. The second signs in a guest, gives the account two auto-unlocked books
 * and turns one off through its list switch. The third confirms account deletion and checks that
 * the server and the local token store both drop the account.
 */
package com.teltavik.manga.page.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.mine.mvp.DeleteAccountPresenterTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    static MangaServer server;

    @BeforeClass
    public static void startServer() {
        server = MangaServer.start();
    }

    @Test
    public void settingsOpenTheAutoUnlockListAndAccountDeletion() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.setting_auto_unlock).performClick();
        // getNextStartedActivity removes the intent it returns, so the second call below sees only
        // the intent from the second click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoUnlockListActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.setting_delete_account).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeleteAccountActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void autoUnlockListShowsTheBooksAndASwitchTurnsOneOff() {
        // Reuses the guest sign-in helper from DeleteAccountPresenterTest, which also saves the
        // token the screen will send.
        Account account = DeleteAccountPresenterTest.guestLogin();
        // The lock on server.state guards the account while the server's threads may be reading
        // it.
        synchronized (server.state) {
            account.autoUnlockBooks.add(103);
            account.autoUnlockBooks.add(105);
        }
        AutoUnlockListActivity activity = Robolectric.buildActivity(AutoUnlockListActivity.class).setup().get();
        Await.until(() -> activity.adapter.getItemCount() == 2);

        // Without a measure and layout pass, the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition would return null.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 0 is book 103, added first; after its switch is clicked only 105 should remain.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_switcher).performClick();

        Await.until(() -> activity.adapter.getItemCount() == 1);
        assertEquals(105, activity.adapter.items.get(0).getBookId());
        synchronized (server.state) {
            assertFalse(account.autoUnlockBooks.contains(103));
        }
    }

    @Test
    public void deleteAccountShowsItsInfoAndConfirmedCancelsTheAccount() {
        Account account = DeleteAccountPresenterTest.guestLogin();
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        // Account info arrives asynchronously, so the test waits until the name field is filled.
        Await.until(() -> activity.getBinding().userName.getText().length() > 0);
        assertEquals(account.nickname, activity.getBinding().userName.getText().toString());

        activity.getBinding().deleteButton.performClick();
        // The delete button shows an AlertDialog; only its positive button goes on with the
        // deletion.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Await.until(activity::isFinishing);
        synchronized (server.state) {
            assertNull(server.state.accounts.get(account.userId));
        }
        // The saved token is read with an empty default, so this passes only if the token was
        // cleared or emptied.
        assertTrue(SpUtils.getString(AccountUtils.KEY_TOKEN, "").isEmpty());
    }
}
