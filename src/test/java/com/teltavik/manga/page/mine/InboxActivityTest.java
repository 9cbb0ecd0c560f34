/*
 * Runs InboxActivity against MangaServer and the app's message store. It checks that messages and
 * events open their targets through SchemeRouter, that delete mode removes the selected messages,
 * and that the notifications prompt follows the system setting. signIn prepares each test by
 * reopening the message store, starting the server and signing in a guest, in that order. Rows are
 * laid out by hand before they are clicked, so their view holders exist.
 */
package com.teltavik.manga.page.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.Await;
import com.teltavik.manga.base.router.SchemeRouter;
import com.teltavik.manga.kotlin.InboxEventFragment;
import com.teltavik.manga.page.mine.mvp.DeleteAccountPresenterTest;
import com.teltavik.manga.page.mine.mvp.InboxPresentersTest;

import app.core.common.base.db.MessageDao;
import shared.app.core.base.util.MessageTypes;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {

    /**
     * The guest from signIn; the notification test reads its bonus.
     */
    Account account;

    @Before
    public void signIn() throws ReflectiveOperationException {
        InboxPresentersTest.reopenMessageStore();
        MangaServer.start();
        account = DeleteAccountPresenterTest.guestLogin();
    }

    /** The row at position, laid out in the list. */
    static View row(RecyclerView list, int position) {
        // Exact 1080 by 5000 measure specs give the list room to bind every row the tests click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void messagesAndEventsOpenTheirTargetsThroughTheRouter() {
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        // Page 0 holds the system message fragment, which loads three messages.
        MessageFragment system = (MessageFragment) inbox.fragments.get(0);
        Await.until(() -> system.getMessageCount() == 3);

        row(system.mRecyclerView, 1).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchemeRouter.BOOK_DETAIL, opened.getComponent().getClassName());
        assertEquals(101, opened.getIntExtra("book_id", 0));
        // Opening a message is expected to mark it read, so the unread system count falls from 3
        // to 2.
        Await.until(() -> MessageDao.getInstance().countUnread(List.of(MessageTypes.SYSTEM), false) == 2);

        // Page 2 shows the events fragment, and the right-hand delete button is hidden there.
        inbox.mVpViewpager.setCurrentItem(2);
        InboxEventFragment events = (InboxEventFragment) inbox.fragments.get(2);
        Await.until(() -> events.adapter.getItemCount() == 2);
        assertEquals("Lighthouse week", events.adapter.events.get(0).theme);
        assertEquals(View.GONE, inbox.llRight.getVisibility());

        row(events.binding.recyclerView, 1).performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.teltavik.manga.page.discover.DiscoverListActivity", opened.getComponent().getClassName());
    }

    @Test
    public void deleteModeRemovesTheSelectedMessages() {
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        MessageFragment system = (MessageFragment) inbox.fragments.get(0);
        Await.until(() -> system.getMessageCount() == 3);

        // The right-hand button turns on delete mode; selecting row 0 enables delete, and the
        // presenter is then called directly with the selected ids.
        inbox.llRight.performClick();
        assertEquals(View.VISIBLE, system.llDelete.getVisibility());
        row(system.mRecyclerView, 0).performClick();
        assertTrue(system.tvDelete.isEnabled());
        system.presenter.deleteMessages(system.messageAdapter.getSelectedIds());

        // Once the count falls to 2, the delete bar hides and the right icon shows again.
        Await.until(() -> system.getMessageCount() == 2);
        assertEquals(View.GONE, system.llDelete.getVisibility());
        assertEquals(View.VISIBLE, inbox.tvRightIcon.getVisibility());
    }

    @Test
    public void thePromptShowsWhileNotificationsAreOffAndReportsThemTurnedOn() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off before the activity is built, so the prompt is visible from
        // creation.
        shadowOf(manager).setNotificationsEnabled(false);
        int bonus = account.bonus;
        ActivityController<InboxActivity> controller = Robolectric.buildActivity(InboxActivity.class).setup();
        InboxActivity inbox = controller.get();
        assertEquals(View.VISIBLE, inbox.clTop.getVisibility());

        // tvGo opens the app's notification settings. Turning notifications on and cycling pause
        // and resume makes the activity check again, hide the prompt and report, which shows up as
        // 30 more bonus.
        inbox.tvGo.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        shadowOf(manager).setNotificationsEnabled(true);
        controller.pause().resume();

        assertEquals(View.GONE, inbox.clTop.getVisibility());
        Await.until(() -> account.bonus == bonus + 30);
    }
}
