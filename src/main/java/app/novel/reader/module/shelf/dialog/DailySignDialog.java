/*
 * A sign-in dialog driven by two calls. showSignInfo draws the seven day cells, the run length and
 * the sign button from a DailySignTaskInfo, then shows the dialog. A tap on the button calls
 * signIn, which disables it and sends the request. On success the response adds the returned bonus
 * to the saved balance_bonus, posts an AccountChangeEvent and notifies the listener before
 * dismissing; dismissal disposes any pending request.
 */
package app.novel.reader.module.shelf.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

import com.google.gson.JsonElement;
import com.teltavik.manga.R;
import com.teltavik.manga.base.analytics.Analytics;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.databinding.LayoutDailyItemInfoBinding;
import com.teltavik.manga.databinding.LayoutDailySignBinding;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;

import app.common.api.ApiManager;
import app.common.event.AccountChangeEvent;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * The daily sign-in panel: the week's seven days with their bonus, those of the current run
 * marked signed, and the button that signs today in. A sign-in the server refuses (today already
 * signed) shows its message; one it accepts adds the bonus to the saved balance, tells the
 * listener and closes the panel.
 */
public class DailySignDialog extends Dialog {

    public final LayoutDailySignBinding binding;
    public OnSignListener onSignListener;
    public DailySignTaskInfo signInfo;
    /**
     * The last sign-in request, disposed when the dialog is dismissed.
     */
    public Disposable signRequest;

    public interface OnSignListener {
        void onSigned();
    }

    public DailySignDialog(Activity activity) {
        super(activity, R.style.translate_no_tittle_dialog);
        binding = LayoutDailySignBinding.inflate(LayoutInflater.from(activity), null, false);
        setContentView(binding.getRoot());
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.tvSign.setOnClickListener(v -> signIn());
        // However the dialog closes, an unfinished sign-in request is ended.
        setOnDismissListener(d -> {
            if (signRequest != null) {
                signRequest.dispose();
            }
        });
    }

    public void setOnSignListener(OnSignListener onSignListener) {
        this.onSignListener = onSignListener;
    }

    /**
     * Shows the panel for the server's sign-in state; the channel the app came from is logged
     * with the showing.
     */
    public void showSignInfo(DailySignTaskInfo info, String channel) {
        this.signInfo = info;
        // Logged on every call, before the dialog is shown.
        Analytics.logEvent("daily_sign_show", channel);
        LayoutDailyItemInfoBinding[] days = {binding.day1, binding.day2, binding.day3, binding.day4,
                binding.day5, binding.day6, binding.day7};
        // The week restarts after seven days: a run of 9 signed days shows 2 of this week signed.
        int signedInWeek = info.getSignDays() == 0 ? 0 : (info.getSignDays() - 1) % days.length + 1;
        // A full week with today not yet signed means a new week starts today: 7 or 14 signed days
        // show no cell ticked, while 14 days with today signed show all seven.
        if (!info.isTodaySigned() && signedInWeek == days.length) {
            signedInWeek = 0;
        }
        for (int i = 0; i < days.length; i++) {
            LayoutDailyItemInfoBinding day = days[i];
            day.tvDay.setText(getContext().getString(R.string.daily_sign_day_n, i + 1));
            // A missing bonus list, or one shorter than seven, leaves the bonus text of the later
            // cells empty.
            Integer bonus = info.getWeekBonus() != null && i < info.getWeekBonus().size() ? info.getWeekBonus().get(i) : null;
            day.tvBonus.setText(bonus == null ? "" : getContext().getString(R.string.daily_sign_bonus_n, bonus));
            day.ivState.setSelected(i < signedInWeek);
        }
        binding.tvSignDays.setText(getContext().getString(R.string.daily_sign_days_n, info.getSignDays()));
        // The button is disabled once today is signed; otherwise it offers today's bonus.
        binding.tvSign.setEnabled(!info.isTodaySigned());
        binding.tvSign.setText(info.isTodaySigned()
                ? getContext().getString(R.string.daily_signed_today)
                : getContext().getString(R.string.daily_sign_in_n, info.getTodayBonus()));
        ToastUtils.showDialog(this);
    }

    public void signIn() {
        // The button is disabled during the request so repeated taps send nothing more; a network
        // error turns it back on.
        binding.tvSign.setEnabled(false);
        signRequest = ApiManager.getInstance().getApi()
                .signIn()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onSignResponse, throwable -> {
                    binding.tvSign.setEnabled(true);
                    ToastUtils.show(R.string.txt_net_is_error);
                });
    }

    private void onSignResponse(HttpResponse<JsonElement> response) {
        // Both 0 and 200 count as success; any other code shows the server's message and leaves
        // the dialog open.
        if (response.getCode() != 0 && response.getCode() != 200) {
            ToastUtils.show(response.getMessage());
            return;
        }
        // Data that is not an object gives a bonus of 0; a bonus of 20 on a saved 100 stores 120.
        int bonus = response.getData() != null && response.getData().isJsonObject()
                ? response.getData().getAsJsonObject().get("bonus").getAsInt() : 0;
        SpUtils.putInt("balance_bonus", SpUtils.getInt("balance_bonus", 0) + bonus);
        // Posted after the new balance is saved.
        EventBus.getDefault().post(new AccountChangeEvent());
        ToastUtils.show(getContext().getString(R.string.daily_sign_success_n, bonus));
        if (onSignListener != null) {
            onSignListener.onSigned();
        }
        // Dismissing last also disposes the request, which has already completed by now.
        dismiss();
    }
}
