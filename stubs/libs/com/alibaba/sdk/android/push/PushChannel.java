// Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push), which is not served here:
// the channel that brings pushes to the device and what the SDK does with them there.
package com.alibaba.sdk.android.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A push reaches the app as an intent in its package: a broadcast to its MessageReceiver, or the
 * start of its AliyunMessageIntentService. For a notification the SDK shows it in the status bar
 * (its tap opens back into the same receiver or service) and then tells the app.
 */
public final class PushChannel {
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.RECEIVE_MESSAGE";
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.RECEIVE_NOTIFICATION";
    public static final String ACTION_OPENED = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED";
    public static final String ACTION_REMOVED = "com.alibaba.sdk.android.push.NOTIFICATION_REMOVED";
    public static final String CHANNEL_ID = "push";

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private PushChannel() {
    }

    /** A notification push; extras are the custom key-value pairs sent with it. */
    public static Intent notification(Context context, String title, String summary, Map<String, String> extras) {
        return push(context, ACTION_NOTIFICATION)
                .putExtra("title", title)
                .putExtra("summary", summary)
                .putExtra("extraMap", extras == null ? null : new JSONObject(extras).toString());
    }

    /** A message push (shown nowhere; the app alone hears it). */
    public static Intent message(Context context, String title, String content) {
        return push(context, ACTION_MESSAGE).putExtra("title", title).putExtra("content", content);
    }

    /** Delivers a push to the app's receivers, as the channel does when one arrives. */
    public static void deliver(Context context, Intent push) {
        context.sendBroadcast(push);
    }

    private static Intent push(Context context, String action) {
        return new Intent(action).setPackage(context.getPackageName())
                .putExtra("messageId", String.valueOf(NEXT_ID.getAndIncrement()));
    }

    /** What the SDK does with a push that reached the app: show it and tell the callbacks. */
    static void dispatch(Context context, Intent intent, PushCallbacks callbacks, Intent self, boolean service) {
        String action = intent.getAction();
        String messageId = intent.getStringExtra("messageId");
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        // This never calls onNotificationReceivedInApp or onNotificationClickedWithNoAction, which
        // the SDK does call in some cases.
        if (ACTION_MESSAGE.equals(action)) {
            callbacks.onMessage(context, new CPushMessage(messageId, title, intent.getStringExtra("content")));
        } else if (ACTION_NOTIFICATION.equals(action)) {
            show(context, intent, self, service);
            callbacks.onNotification(context, title, summary, toMap(extraMap));
        } else if (ACTION_OPENED.equals(action)) {
            callbacks.onNotificationOpened(context, title, summary, extraMap);
        } else if (ACTION_REMOVED.equals(action)) {
            callbacks.onNotificationRemoved(context, messageId);
        }
    }

    /** The status bar notification; its tap comes back as ACTION_OPENED to self. */
    private static void show(Context context, Intent push, Intent self, boolean service) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = idOf(push.getStringExtra("messageId"));
        Intent open = new Intent(self).setAction(ACTION_OPENED).setPackage(context.getPackageName())
                .putExtras(push);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent tap = service ? PendingIntent.getService(context, id, open, flags)
                : PendingIntent.getBroadcast(context, id, open, flags);
        int icon = context.getApplicationInfo().icon;
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(push.getStringExtra("title"))
                .setContentText(push.getStringExtra("summary"))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }

    private static int idOf(String messageId) {
        try {
            return Integer.parseInt(messageId);
        } catch (NumberFormatException e) {
            return String.valueOf(messageId).hashCode();
        }
    }

    private static Map<String, String> toMap(String json) {
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            return null;
        }
        return map;
    }
}
