// Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push), which is not served here:
// the app's receiver of pushes.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Hears the pushes that PushChannel delivers (a broadcast per push): a notification is shown as
 * the SDK shows it, then told to onNotification; tapping it comes back as onNotificationOpened.
 */
public abstract class MessageReceiver extends BroadcastReceiver implements PushCallbacks {

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushChannel.dispatch(context, intent, this,
                new Intent().setComponent(new ComponentName(context, getClass())), false);
    }

    @Override
    public void onMessage(Context context, CPushMessage message) {
    }

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    @Override
    public void onNotificationReceivedInApp(Context context, String title, String summary,
                                            Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
    }

    @Override
    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }
}
