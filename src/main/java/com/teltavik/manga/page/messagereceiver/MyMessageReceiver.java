/*
 * Broadcast receiver counterpart of the push message service, with the same handling. Notification
 * callbacks store the pushMessageType extra and post a PushMessageEvent, opened notifications
 * route the JSON "cmd" extra as a scheme link, and the remaining callbacks only log.
 */
package com.teltavik.manga.page.messagereceiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.teltavik.manga.application.MyApplication;

import com.teltavik.manga.base.router.SchemeRouter;
import com.teltavik.manga.base.utils.SpUtils;
import app.common.event.PushMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收消息的BroadcastReceiver
 */
public class MyMessageReceiver extends MessageReceiver {

    @Override
    public void onMessage(Context context, CPushMessage message) {
        Log.i("MyMessageReceiver","收到一条推送消息 ： " + message.getTitle()
                +", content:"+message.getContent());
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i("MyMessageReceiver", "onNotificationOpened ：  : " + "title:"+title + ", summary:"+summary+" , extraMap:" + extraMap);
        // Routing needs extras that parse as a JSON object with a non-empty "cmd" string; a
        // missing key or bad JSON throws JSONException, which is printed and skips routing.
        if (extraMap!=null) {
            try {
                JSONObject extraObj = new JSONObject(extraMap);
                String jumpUrl = extraObj.getString("cmd");

                if (!TextUtils.isEmpty(jumpUrl)) {
                    SchemeRouter.route(MyApplication.getAppContext(),jumpUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("MyMessageReceiver", "onNotificationReceivedInApp ：  : " + "title:"+title+" ,: summary:" + summary
                + ", extraMap" + extraMap
                + ", : openType" + openType
                + ", : openActivity" + openActivity
                + ", : openUrl" + openUrl);
        //这里是自定义message推送
        handlePushExtras(title,summary,extraMap);
    }


    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Unlike the other callbacks, this one writes no log of its own; handlePushExtras logs the
        // title and summary.
        handlePushExtras(title,summary,extraMap);

    }
    /**
     * Scans every extra, logging each pair, and keeps the parsed value of the pushMessageType key;
     * with no such key, -1 is stored. A non-numeric value makes Integer.parseInt throw
     * NumberFormatException out of this method before anything is stored.
     */
    public final void handlePushExtras(String title, String summary, Map<String, String> extraMap) {
        Log.i("MyMessageReceiver","title ::"+title+" , summary :: " + summary);
        //接收 extras 自定义消息格式
        if(extraMap != null) {
            int pushMessageType = -1;
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                if(entry.getKey().equals("pushMessageType")) {
                    pushMessageType = Integer.parseInt(entry.getValue());
                }
                Log.i("MyMessageReceiver", "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
            //这里将消息类型存入SpUtils
            SpUtils.putInt("push_message_type",pushMessageType);
            EventBus.getDefault().post(new PushMessageEvent());
        } else {
            // Null extras store nothing and post no event.
            Log.i("MyMessageReceiver","@收到通知 && 自定义消息为空");
        }
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i("MyMessageReceiver", "onNotificationRemoved ：" + " messageId:" + messageId);
    }

    @Override
    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("MyMessageReceiver", "onNotificationClickedWithNoAction ：  : " + "title:"+title+" , summary:"+summary+" , extraMap: " + extraMap);
    }


}
