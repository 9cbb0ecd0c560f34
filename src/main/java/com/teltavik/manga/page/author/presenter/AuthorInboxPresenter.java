/*
 * Drives an author's inbox. New notifications are fetched from the server starting at the last
 * stored time and saved into the local MessageRepository; the list shown is then read back from
 * that local store, 20 at a time. Each outcome of the fetch (nothing new, saved, save failed,
 * request failed) ends in refresh, which restarts reading at offset 0. The page field is the
 * running offset shared by refresh, loadMore and onMessagesLoaded, and the stored-time key is per
 * author. Local deletes, single-message saves and the notification setting run on the io scheduler
 * and report back on the main thread.
 */
package com.teltavik.manga.page.author.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.MessageBean;

import shared.helper.common.util.BookUnlockUtils;
import com.teltavik.manga.base.utils.LogUtils;
import shared.app.module.base.database.MessageRepository;
import app.novel.reader.common.util.ChannelUtils;
import com.teltavik.manga.base.utils.SpUtils;
import shared.app.module.page.author.contract.AuthorInboxContract;
import shared.app.module.page.author.contract.AuthorInboxView;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.net.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AuthorInboxPresenter extends BasePresenterImp<AuthorInboxView>
        implements AuthorInboxContract {
    public final int authorId;
    /**
     * Offset into the local message list, not a page number: it grows by the number of items each
     * load returns.
     */
    public int page = 0;

    public AuthorInboxPresenter(AuthorInboxView v, int authorId) {
        super(v);
        this.authorId = authorId;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        view.showLoadingDialog();
    }

    @Override
    public void pushMessage(MessageBean messageBean) {
        Disposable disposable = Observable.create(
                v -> v.onNext(MessageRepository.getInstance().saveMessage(messageBean))
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        compositeDisposable.add(disposable);
    }

    @Override
    public void deleteMessages(List<Integer> ids) {
        Disposable disposable = Observable.<Boolean>create(
                v -> v.onNext(MessageRepository.getInstance().deleteMessages(ids))
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> onMessagesDeleted(ids, aBoolean),
                        this::onDeleteError);
        compositeDisposable.add(disposable);
    }

    @Override
    public void loadNotifyMessages() {
        // Before anything is stored, the 0 default makes the first fetch pass 0 as the start time.
        // AuthorWritingPresenter reads and writes the same key, so a fetch on either screen moves
        // the start time for both.
        long lastNotifyTime = SpUtils.getLong(
                "latest_notify_time_" + authorId, 0L);
        Disposable disposable = ApiManager.getInstance().getApi()
                .getMessages(authorId, lastNotifyTime, 100, 0)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onNotifyLoaded,
                        this::onNotifyError);
        compositeDisposable.add(disposable);
    }

    private void onNotifyLoaded(CommonBeanWrapper<MessageBean> messageBeanCommonBeanWrapper) throws Exception {
        // A null wrapper, or items that fail the isNotEmpty check, means there is nothing to save,
        // and the local list is simply reloaded.
        if (messageBeanCommonBeanWrapper != null &&
                BookUnlockUtils.isNotEmpty(messageBeanCommonBeanWrapper.items)) {
            savePushMessages(messageBeanCommonBeanWrapper.items);
        } else {
            refresh();
        }
    }

    public final void savePushMessages(List<MessageBean> items) {
        // Each item is marked through setPushMessageType(authorId) before saving. The same list's
        // first element later supplies the stored time.
        for (MessageBean item : items) {
            item.setPushMessageType(authorId);
        }
        Disposable disposable = Observable.<Boolean>create(
                v -> v.onNext(MessageRepository.getInstance().saveMessages(items))
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Once saved, the first item's time is stored as the newest (the server lists
                // items newest first); a failed save leaves them to be fetched again.
                .doOnNext(saved -> SpUtils.putLong("latest_notify_time_" + authorId, items.get(0).getNotifyTime()))
                .subscribe(this::onPushSaved, this::onPushError);
        compositeDisposable.add(disposable);
    }

    private void onPushSaved(Boolean aBoolean) throws Exception {
        refresh();
    }

    private void onPushError(Throwable throwable) throws Exception {
        refresh();
    }

    private void onNotifyError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        refresh();
    }

    @Override
    public void refresh() {
        page = 0;
        loadFirstPage();
    }

    @Override
    public void loadMore() {
        // Does not reset page, so the query continues from the current offset. For example, after
        // a refresh that returned 20 items, page is 20 and this reads the next 20.
        loadFirstPage();
    }

    @Override
    public void setNotifyEnabled(boolean enabled) {
        // The repository result is emitted but no consumer is given, so nothing reaches the view.
        Disposable disposable = Observable.create(
                v -> emitNotifySetting(enabled, v)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        compositeDisposable.add(disposable);
    }

    private void emitNotifySetting(boolean enabled,
                                   ObservableEmitter v) throws Exception {
        v.onNext(MessageRepository.getInstance().updateNotifySetting(authorId, enabled));
    }

    @Override
    public void checkNotifySetting( Context context) {
        view.checkNotifySetting(ChannelUtils.isNotificationEnabled(context));
    }

    public void loadFirstPage() {
        Disposable disposable = Observable.fromCallable(
                this::fetchMessages
        ).compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onMessagesLoaded,
                        Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    private List<MessageBean> fetchMessages() throws Exception {
        return MessageRepository.getInstance().queryMessages(authorId, 20, page);
    }

    private void onMessagesLoaded(List<MessageBean> items) throws Exception {
        // Page 0 marks a refresh, so a refresh that returned 0 items leaves page at 0 and the next
        // loadMore is also reported as a refresh. More items are assumed while a load is full: 20
        // items give true; a following load of 7 gives false and moves page from 20 to 27.
        if (page == 0) {
            view.onRefreshSuccess(items,
                    items.size() < 20 ? false : true);
        } else {
            view.onLoadMoreSuccess(items,
                    items.size() < 20 ? false : true);
        }
        page += items.size();
    }

    /**
     * The list update and the success message both depend on canDelete.
     */
    private void onMessagesDeleted(List<Integer> ids, Boolean canDelete) throws Exception {
        if (canDelete) {
            view.onDeleteMessageSuccess(ids);
            view.showMessage(R.string.del_success);
        }
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }
}
