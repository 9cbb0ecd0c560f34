// Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push), which is not served here:
// the app's service that hears pushes (instead of, or besides, its receiver).
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Intent;

/**
 * Hears the pushes that PushChannel starts it with, one intent at a time, as MessageReceiver
 * hears them; the shown notification opens back into this service.
 */
public abstract class AliyunMessageIntentService extends IntentService implements PushCallbacks {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            PushChannel.dispatch(this, intent, this,
                    new Intent(this, getClass()), true);
        }
    }
}
