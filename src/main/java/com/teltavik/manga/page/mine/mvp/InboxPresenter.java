package com.teltavik.manga.page.mine.mvp;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.novel.reader.common.util.ChannelUtils;
import app.core.common.page.mine.contract.InboxContract;
import app.core.common.page.mine.contract.InboxView;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import com.blankj.utilcode.util.LogUtils;
import com.teltavik.manga.base.net.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Inbox presenter; creation triggers loadInbox, which currently does nothing.
 */
public class InboxPresenter implements InboxContract {

    public InboxView view;

    public InboxPresenter(InboxView view) {
        this.view = view;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        loadInbox();
    }

    @Override
    public void checkNotifySetting(Context ctx) {
        // Reads the notification setting from the given context and lets the view decide what to
        // do with it.
        view.checkNotifySetting(ChannelUtils.isNotificationEnabled(ctx));
    }

    public void loadInbox() {
    }

    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Tells the server that the user turned notifications on from the inbox prompt; the view hears
     * the bonus it gave (0 when it gave none). A failed report is only logged.
     */
    @Override
    public void reportNotifyTurnedOn() {
        compositeDisposable.add(ApiManager.getInstance().getApi()
                .reportTurnOnNotifyDone()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(award -> {
                    if (view != null) {
                        view.onNotifyTurnedOnReported(award.getAwardAmount());
                    }
                }, e -> LogUtils.e(e.getMessage())));
    }

    /**
     * The report still running is dropped with the screen.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        compositeDisposable.clear();
    }
}
