/*
 * Push callbacks for the Alibaba Cloud push SDK that log each event, store a custom message type
 * and route opened notifications. Both notification callbacks go through handlePushExtras, which
 * saves the pushMessageType extra and posts a PushMessageEvent. Opening a notification parses its
 * extras as JSON and routes the "cmd" value as a scheme link. The other callbacks only log.
 */
package com.teltavik.manga.page.messagereceiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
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
 * 基于通知的IntentService
 * 接收推送通知、通知（通知栏、消息中心）打开后回调可以在此类处理。
 */
public class MyMessageIntentService extends AliyunMessageIntentService {
    @Override
    public void onMessage(Context context, CPushMessage message) {
        Log.i("MyMessageIntentService", "收到一条推送消息 ： " + message.getTitle()
                + ", content:" + message.getContent());
    }

    /**
     * 通知的回调方法
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.i("MyMessageIntentService", "收到一条推送通知 ： " + title + ", summary:" + summary);
        //这里是自定义message推送
        handlePushExtras(title,summary,extraMap);
    }
	/**
	 * An absent pushMessageType key stores -1, and {"pushMessageType": "3"} stores 3. A value that
	 * is not a decimal int makes Integer.parseInt throw NumberFormatException, which this method
	 * does not catch, so nothing is stored or posted.
	 */
	public final void handlePushExtras(String title, String summary, Map<String, String> extraMap) {
        Log.i("MyMessageIntentService","title ::"+title+" , summary :: " + summary);
        //接收 extras 自定义消息格式
        if(extraMap != null) {
            int pushMessageType = -1;
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                if(entry.getKey().equals("pushMessageType")) {
                    pushMessageType = Integer.parseInt(entry.getValue());
                }
                Log.i("MyMessageIntentService", "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
            //这里将消息类型存入SpUtils
            SpUtils.putInt("push_message_type",pushMessageType);
            EventBus.getDefault().post(new PushMessageEvent());
        } else {
            Log.i("MyMessageIntentService","@收到通知 && 自定义消息为空");
        }
    }

    //实现点击回调
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {

        Log.i("MyMessageIntentService", "onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
        // A missing "cmd" key, or extras that are not a JSON object, raise JSONException, which is
        // printed and nothing is routed; an empty "cmd" is skipped.
        if (extraMap != null) {
            try {
                JSONObject extraObj = new JSONObject(extraMap);
                String jumpUrl = extraObj.getString("cmd");

                if (!TextUtils.isEmpty(jumpUrl)) {
                    // Routing uses the application context rather than the callback's context.
                    SchemeRouter.route(MyApplication.getAppContext(),jumpUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("MyMessageIntentService", "onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap + " : " + openType
                + " : " + openActivity + " : " + openUrl);
        //这里是自定义message推送
        handlePushExtras(title,summary,extraMap);
    }

    /**
     * 接收通知删除
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i("MyMessageIntentService", "onNotificationRemoved ： " + messageId);
    }




    @Override
    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("MyMessageIntentService", "onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }
}
