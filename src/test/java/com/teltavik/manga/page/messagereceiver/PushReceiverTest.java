/*
 * Delivers push notifications through PushChannel into the Robolectric application and checks
 * their effects. These are the stored push_message_type, a PushMessageEvent posted on the default
 * EventBus, the notification recorded by the NotificationManager, and the activity its content
 * intent starts. The test instance subscribes itself to EventBus before each test and unsubscribes
 * after it, collecting the events in markers.
 */
package com.teltavik.manga.page.messagereceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.PushChannel;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.base.router.SchemeRouter;
import com.teltavik.manga.base.utils.SpUtils;

import app.common.event.PushMessageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    Application app;
    /**
     * Filled by onPushEvent; each test gets a new instance, so the list starts empty and a size of
     * 1 means one event per delivery.
     */
    final List<PushMessageEvent> markers = new ArrayList<>();

    @Subscribe
    public void onPushEvent(PushMessageEvent marker) {
        markers.add(marker);
    }

    @Before
    public void listen() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Registering here and unregistering in stopListening keeps an instance from an earlier
        // test from still receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns every notification the shadowed manager has recorded.
     */
    List<Notification> shown() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aPushedNotificationIsShownMarksTheInboxAndOpensItsTarget() throws Exception {
        // The data map carries the type as the string 1 and a command that is the book link for
        // book 101.
        PushChannel.deliver(app, PushChannel.notification(app, "New chapter", "Chapter 12 is out",
                Map.of("pushMessageType", "1", "cmd", SchemeRouter.bookLink(101))));
        shadowOf(Looper.getMainLooper()).idle();

        // The type arrives as text and is stored as the int 1.
        assertEquals(1, SpUtils.getInt("push_message_type", -1));
        assertEquals(1, markers.size());
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("New chapter", notification.extras.getString(Notification.EXTRA_TITLE));

        // Sending the content intent and idling makes it start the book detail screen with book_id
        // 101.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SchemeRouter.BOOK_DETAIL, opened.getComponent().getClassName());
        assertEquals(101, opened.getIntExtra("book_id", 0));
    }

    @Test
    public void aNotificationWithoutTypeOrCommandStoresNoTypeAndOpensNothing() throws Exception {
        // Storing 2 first shows that the delivery replaces the stored value rather than leaving
        // it.
        SpUtils.putInt("push_message_type", 2);
        PushChannel.deliver(app, PushChannel.notification(app, "Hello", "No extras of ours", Map.of("other", "x")));
        shadowOf(Looper.getMainLooper()).idle();

        // A notification without a type overwrites the stored one with -1.
        assertEquals(-1, SpUtils.getInt("push_message_type", 0));
        assertEquals(1, markers.size());

        shown().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a cmd entry, the tapped notification starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
