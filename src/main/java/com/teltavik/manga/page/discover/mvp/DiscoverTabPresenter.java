/*
 * Backs the discover tab. refresh shows a loading state and fetches the discover index, and a
 * second flow syncs push notices into local storage and updates the unread count. For each notice
 * type, the last stored notify time is read, newer messages are fetched, tagged with the type and
 * saved, and then the stored time moves forward. The unread count is then recomputed through
 * MessageManager and sent to the view. Every subscription is added to the inherited
 * compositeDisposable.
 */
package com.teltavik.manga.page.discover.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.mine.bean.MessageBean;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import app.reader.core.common.message.MessageManager;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.utils.SpUtils;
import app.reader.core.common.util.PushSettings;
import app.reader.core.feature.discover.contract.DiscoverTabPresenterContract;
import com.teltavik.manga.page.discover.contract.DiscoverTabView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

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
        // The error view is hidden after the data is shown, so a successful reload clears an
        // earlier failure.
        view.showData(model);
        view.hideEmptyErrorView();
    }

    private void onModelError(Throwable error) throws Exception {
        LogUtils.e(error.getMessage());
        // The user sees the network-error text; the exception's own message is only logged.
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }

    @Override
    public void refresh() {
        view.showLoadingDialog();
        loadDiscoverIndex();
    }

    /** Fetches the discover index with an empty type and shows it. */
    @Override
    public void loadDiscoverIndex() {
        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .getDiscoverIndex("")
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onModelLoaded, this::onModelError);
        compositeDisposable.add(disposable);
    }

    @Override
    public void updateReadStatus(List<Integer> types, boolean readTag) {
        // The update runs inside fromCallable when subscribed, and the count it returns goes to
        // the view; failures are only printed.
        Disposable disposable = Observable.fromCallable(() -> MessageManager.getInstance().updateReadStatus(types, readTag))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onNoReadCountLoaded, Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    private void onNoReadCountLoaded(Integer count) throws Exception {
        view.refreshNoReadMessageCount(count);
    }

    @Override
    public void loadNotifyMessages(int type) {
        // The time is stored per type under latest_notify_time_ followed by the type, and 0 is
        // sent when nothing is stored yet.
        long latestNotifyTime = SpUtils.getLong("latest_notify_time_" + type, 0L);

        // A fetch failure is only logged, so the stored time and the unread count stay as they
        // were.
        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .getMessages(type, latestNotifyTime, 100, 0)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(messages -> onNotifyLoaded(type, messages), error -> LogUtils.e(error.getMessage()));
        compositeDisposable.add(disposable);
    }

    private void onNotifyLoaded(int type, CommonBeanWrapper<MessageBean> messages) throws Exception {
        // A null or empty result skips the save but still recomputes the unread count.
        if (messages != null && CollectionUtils.isNotEmpty(messages.items)) {
            saveMessages(type, messages.items);
        } else {
            updateReadStatus(PushSettings.getAllTypes(), false);
        }
    }

    public final void saveMessages(int type, List<MessageBean> messages) {
        // The fetched type is written into each message in the passed list before saving.
        for (MessageBean item : messages) {
            item.setPushMessageType(type);
        }

        // The save runs on the io scheduler and is observed on the main thread. If it throws,
        // doOnNext is skipped and the stored time does not move, so the next fetch asks again from
        // the old time.
        Disposable disposable = Observable.<Boolean>create(emitter -> {
            emitter.onNext(MessageManager.getInstance().save(messages));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // The first element is taken as the newest, and the stored time moves forward once
                // the save finishes. Callers pass a non-empty list.
                .doOnNext(saved -> SpUtils.putLong("latest_notify_time_" + type, messages.get(0).getNotifyTime()))
                .subscribe(this::onUnreadSaved, this::onSaveError);

        compositeDisposable.add(disposable);
    }

    private void onUnreadSaved(Boolean saveResult) throws Exception {
        // The save's boolean is ignored; the count is recomputed over all types once the save has
        // finished.
        updateReadStatus(PushSettings.getAllTypes(), false);
    }

    private void onSaveError(Throwable error) throws Exception {
        // Save failures are logged and shown to the user as the raw exception message.
        LogUtils.e(error.getMessage());
        view.showMessage(error.getMessage());
    }

    @Override
    public void release() {
    }

    /** The first load: the sections, as soon as the tab is created. */
    @Override
    public void onCreate(LifecycleOwner owner) {
        refresh();
    }

    @Override
    public void fetchTabs() {
        refresh();
    }

    /**
     * Without a cached push type every type is synced; the push id only names the device, the
     * notices are the account's.
     */
    @Override
    public void loadPushMessage(String pushId, boolean force) {
        // Each type starts its own request, so the types can finish and save in any order.
        for (int type : PushSettings.getAllTypes()) {
            loadNotifyMessages(type);
        }
    }

    @Override
    public void setPushMessageType(int type) {
        // Syncs only this type, starting from that type's stored time.
        loadNotifyMessages(type);
    }
}
