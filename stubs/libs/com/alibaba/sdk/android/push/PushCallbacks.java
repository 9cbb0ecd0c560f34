// Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push), which is not served here:
// the callbacks that MessageReceiver and AliyunMessageIntentService share.
package com.alibaba.sdk.android.push;

import android.content.Context;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * What the app hears of a push: a message, a notification shown, opened, removed or clicked.
 */
interface PushCallbacks {
    void onMessage(Context context, CPushMessage message);

    void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    void onNotificationOpened(Context context, String title, String summary, String extraMap);

    void onNotificationReceivedInApp(Context context, String title, String summary,
                                     Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    void onNotificationRemoved(Context context, String messageId);

    void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);
}
