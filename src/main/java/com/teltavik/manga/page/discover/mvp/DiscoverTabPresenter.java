package com.teltavik.manga.page.discover.mvp;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.mine.bean.MessageBean;

import d.d.a.a.k_2;
import d.d.a.a.r;
import app.reader.core.common.message.MessageManager;
import app.common.api.ApiManager;
import app.reader.core.common.network.scheduler.SchedulerProvider;
import app.reader.core.common.network.transformer.IoScheduler;
import app.reader.core.common.util.SpUtils;
import app.reader.core.common.util.PushSettings;
import app.reader.core.feature.discover.contract.DiscoverTabPresenterContract;
import app.reader.core.feature.discover.contract.DiscoverTabView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads the discover index, syncs notify messages by type, and refreshes the unread count. All
 * subscriptions go into compositeDisposable.
 */
public class DiscoverTabPresenter extends BasePresenterImp<DiscoverTabView> implements DiscoverTabPresenterContract {

    public DiscoverTabPresenter(DiscoverTabView view) {
        super(view);
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void loadData() {
    }

    private void onModelLoaded(DiscoverModel model) throws Exception {
        view.showData(model);
        view.hideEmptyErrorView();
    }

    private void onModelError(Throwable error) throws Exception {
        r.n(error.getMessage());
        view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");
    }

    @Override
    public void refresh() {
        view.showLoadingDialog();
        loadUnreadCount();
    }

    /**
     * Despite the name, this fetches the discover index with an empty type and shows it.
     */
    @Override
    public void loadUnreadCount() {
        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .getDiscoverIndex("")
                .e(SchedulerProvider.getInstance().mainThread())
                .e(IoScheduler.create())
                .x(this::onModelLoaded, this::onModelError);
        compositeDisposable.b(disposable);
    }

    @Override
    public void updateReadStatus(List<Integer> types, boolean readTag) {
        Disposable disposable = Observable.l(() -> MessageManager.getInstance().updateReadStatus(types, readTag))
                .e(SchedulerProvider.getInstance().mainThread())
                .x(this::onNoReadCountLoaded, Throwable::printStackTrace);
        compositeDisposable.b(disposable);
    }

    private void onNoReadCountLoaded(Integer count) throws Exception {
        view.refreshNoReadMessageCount(count);
    }

    @Override
    public void loadNotifyMessages(int type) {
        // Fetches only notices newer than the stored time for this type, at most 100 per call. The
        // default of 0 fetches from the start.
        long latestNotifyTime = SpUtils.getLong("latest_notify_time_" + type, 0L);

        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .getNotifyList(type, latestNotifyTime, 100, 0)
                .e(SchedulerProvider.getInstance().mainThread())
                .e(IoScheduler.create())
                .x(messages -> onNotifyLoaded(type, messages), error -> r.n(error.getMessage()));
        compositeDisposable.b(disposable);
    }

    private void onNotifyLoaded(int type, CommonBeanWrapper<MessageBean> messages) throws Exception {
        if (messages != null && k_2.b(messages.items)) {
            saveMessages(type, messages.items);
        } else {
            // The unread count is recomputed even when nothing new came.
            updateReadStatus(PushSettings.getAllTypes(), false);
        }
    }

    /**
     * Tags every message with its type before saving. The save runs on a background thread, and
     * the count is then refreshed.
     */
    public final void saveMessages(int type, List<MessageBean> messages) {
        for (MessageBean item : messages) {
            item.setPushMessageType(type);
        }

        Disposable disposable = Observable.f(emitter -> {
            emitter.onNext(MessageManager.getInstance().save(messages));
        })
                .B(Schedulers.b())
                .p(AndroidSchedulers.mainThread())
                .x(this::onUnreadSaved, this::onSaveError);

        compositeDisposable.b(disposable);
        // The first element is taken as the newest, and the stored time moves forward before the
        // save finishes. Callers pass a non-empty list.
        long newestNotifyTime = messages.get(0).getNotifyTime();
        SpUtils.putLong("latest_notify_time_" + type, newestNotifyTime);
    }

    private void onUnreadSaved(Boolean saveResult) throws Exception {
        updateReadStatus(PushSettings.getAllTypes(), false);
    }

    private void onSaveError(Throwable error) throws Exception {
        r.n(error.getMessage());
        view.showMessage(error.getMessage());
    }

    @Override
    public void release() {
    }

}
