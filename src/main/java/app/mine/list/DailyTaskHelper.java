package app.mine.list;

import android.annotation.SuppressLint;

import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.DayCoinsModel;

import app.common.api.ApiManager;
import app.base.util.rx.LifecycleTransformer;

import f.a.w.e_2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyTaskHelper {
    /**
     * Read once when the class loads; today's date is stored after coins are granted, but this
     * field is not updated in this process.
     */
    public static String lastCheckDate = d.d.a.a.t.b().g("doVIPTask");

    public interface OnCoinsListener {
        void onCoinsReceived(DayCoinsModel data);
    }

    @SuppressLint("SimpleDateFormat")
    public static void requestDailyCoins(b.p.n_2 owner, OnCoinsListener listener) {
        // Day key, for example "2024-03-05"; it uses the device's local time zone.
        String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // Skips the request when coins were already granted on this day.
        if (lastCheckDate.equals(format))
            return;
        // the request is bound to the owner's lifecycle; today's date is stored once coins were granted
        ((d.x.a.l_2) ApiManager.getInstance().getApi()
                .getDayCoins()
                .e(LifecycleTransformer.ioMain())
                .b(LifecycleTransformer.bindLifecycle(owner)))
                .b((e_2<HttpResponse>) response -> {
                    // The date is saved and the listener called only for a positive coin amount,
                    // so an empty or zero result lets a later call retry the same day.
                    if(response.getData() != null && ((DayCoinsModel) response.getData()).getCoinsValue() > 0) {
                        d.d.a.a.t.b().n("doVIPTask", format);
                        listener.onCoinsReceived((DayCoinsModel) response.getData());
                    }
                });
    }

}
