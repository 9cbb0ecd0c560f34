/*
 * Asks the API for the daily coin reward unless today's date matches the date stored under the
 * doVIPTask key. lastCheckDate is read from SPUtils when the class is initialised.
 * requestDailyCoins formats today as yyyy-MM-dd and compares it with that value before sending
 * anything.
 */
package app.mine.list;

import android.annotation.SuppressLint;

import com.teltavik.manga.page.mine.bean.DayCoinsModel;

import app.common.api.ApiManager;
import app.shared.common.base.util.rx.LifecycleTransformer;


import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyTaskHelper {
    public static String lastCheckDate = com.blankj.utilcode.util.SPUtils.getInstance().getString("doVIPTask");

    public interface OnCoinsListener {
        void onCoinsReceived(DayCoinsModel data);
    }

    @SuppressLint("SimpleDateFormat")
    public static void requestDailyCoins(androidx.lifecycle.LifecycleOwner owner, OnCoinsListener listener) {
        // Has day resolution only, so any two calls on the same local day produce the same string.
        String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        if (lastCheckDate.equals(format))
            return;
        // the request is bound to the owner's lifecycle; today's date is stored once coins were granted
        ApiManager.getInstance().getApi()
                .getDayCoins()
                .compose(LifecycleTransformer.ioToMain())
                .as(LifecycleTransformer.bindLifecycle(owner))
                .subscribe(response -> {
                    // When the data is missing or its coin value is zero or less, nothing is
                    // stored and the listener is not called, so a later call sends the request
                    // again.
                    if(response.getData() != null && response.getData().getCoinsValue() > 0) {
                        com.blankj.utilcode.util.SPUtils.getInstance().put("doVIPTask", format);
                        listener.onCoinsReceived(response.getData());
                    }
                });
    }

}
