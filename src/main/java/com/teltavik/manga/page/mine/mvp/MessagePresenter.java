/*
 * Keeps one message type's list in a local database in step with the server and pages it to the
 * view. loadData shows a loading dialog and asks the server for messages using the
 * latest_notify_time stored for messageType. A non-empty answer is tagged with the type and saved,
 * and the first item's time is stored. After that, and equally on an empty answer or any error,
 * markAllRead resets offset and reads the first 20 stored rows; loadMoreMessages continues from
 * offset. Deletes, read marks and the select-mode update run against the database on the io
 * scheduler, and every subscription is held in compositeDisposable.
 */
package com.teltavik.manga.page.mine.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.core.common.base.db.MessageDao;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.utils.SpUtils;
import app.core.common.page.mine.contract.MessageContract;
import app.manga.core.page.mine.contract.MessageView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessagePresenter extends BasePresenterImp<MessageView> implements MessageContract {

    /**
     * Fixed for the presenter's lifetime; it selects the server query and the database rows, and
     * keys the stored timestamp.
     */
    public final int messageType;
    /**
     * Count of stored rows already delivered; zero makes the next page replace the list rather
     * than extend it.
     */
    public int offset = 0;

    public MessagePresenter(MessageView view, int messageType) {
        super(view);
        this.messageType = messageType;
    }

    public void loadMessages2() {
        // queryMessages reads offset only when the callable runs, so any reset must happen before
        // this call; errors are only printed.
        Disposable disposable = Observable.fromCallable(this::queryMessages)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(r -> onMessagesPage(r), e -> e.printStackTrace());

        compositeDisposable.add(disposable);
    }

    @Override
    public void loadMessages() {
        // 0 when no save for this type has recorded a time yet.
        long time = SpUtils.getLong("latest_notify_time_" + messageType, 0L);
        final Disposable disposable = ApiManager.getInstance().getApi()
                .getMessages(messageType, time, 100, 0)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onNotifyLoaded,
                        this::onNotifyLoadError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void deleteMessage(MessageBean e) {
        // The DAO result is dropped, and the view is not told of this delete.
        Disposable disposable = Observable.create(t -> t.onNext(MessageDao.getInstance().deleteMessage(e)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        compositeDisposable.add(disposable);
    }

    @Override
    public void deleteMessages(List<Integer> ids) {
        // The DAO's Boolean is unboxed before emitting, so a null result throws and lands in
        // onDeleteError; only true reaches the view, and false shows nothing.
        Disposable disposable = Observable.<Boolean>create(t -> t.onNext(MessageDao.getInstance().deleteByIds(ids).booleanValue()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onDeleteResult(ids, s), e -> onDeleteError(e));

        compositeDisposable.add(disposable);
    }

    @Override
    public void markAllRead() {
        // Resetting offset makes onMessagesPage treat the next page as a refresh.
        offset = 0;
        loadMessages2();
    }

    @Override
    public void loadData() {
        super.loadData();
        view.showLoadingDialog();
        loadMessages();
    }

    @Override
    public void setSelectMode(boolean an) {
        // The flag is passed with messageType to updateReadState; its result goes to an empty
        // subscriber and errors are not handled here.
        Disposable disposable = Observable.create(t -> saveReadState(an, t))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        compositeDisposable.add(disposable);
    }

    @Override
    public void refreshMessages() {
        loadMessages2();
    }

    private void onDeleteResult(List<Integer> ids, Boolean s) throws Exception {
        if (s) {
            view.onDeleteMessageSuccess(ids);
            view.showMessage(R.string.del_success);
        }
    }

    private void onDeleteError(Throwable e) throws Exception {
        LogUtils.e(e.getMessage());
        view.showMessage(e.getMessage());
    }

    private void onMessagesPage(List<MessageBean> r) throws Exception {
        if (offset == 0) {
            // queryMessages asks for 20 rows, so a full page means more may follow. For example 20
            // rows give true and 7 give false, while offset goes 0 → 20 → 27.
            view.onRefreshSuccess(r, r.size() >= 20);
        } else {
            view.onLoadMoreSuccess(r, r.size() >= 20);
        }

        offset += r.size();
    }

    private void onNotifyLoaded(CommonBeanWrapper s) throws Exception {
        // A null wrapper or an empty item list skips the save and goes straight to the first
        // stored page.
        if (s!=null && CollectionUtils.isNotEmpty(s.items)) {
            saveMessages(s.items);
        } else {
            markAllRead();
        }
    }

    private void onNotifyLoadError(Throwable e) throws Exception {
        LogUtils.e(e.getMessage());
        markAllRead();
    }

    private List<MessageBean> queryMessages() throws Exception {
        return MessageDao.getInstance().queryMessages(messageType, 20, offset);
    }

    public final void saveMessages(List<MessageBean> messages) {
        // set messageType
        for (MessageBean e :
                messages) {
            e.setPushMessageType(messageType);
        }

        Disposable disposable = Observable.<Boolean>create(e -> e.onNext(MessageDao.getInstance().saveMessages(messages).booleanValue()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Once saved: assumes a non-empty list whose first element is the newest; callers
                // only pass lists checked by CollectionUtils.isNotEmpty.
                .doOnNext(saved -> SpUtils.put("latest_notify_time_" + messageType, messages.get(0).getNotifyTime()))
                .subscribe(this::onSaveDone, this::onSaveError);
        compositeDisposable.add(disposable);
    }

    /**
     * A failed save skips the doOnNext step, so latest_notify_time is unchanged and the next
     * loadMessages asks for the same messages again.
     */
    private void onSaveError(Throwable e) throws Exception {
        markAllRead();
    }

    private void onSaveDone(Boolean s) throws Exception {
        markAllRead();
    }

    private void saveReadState(boolean an, ObservableEmitter t) throws Exception {
        // Emits the DAO's answer to updateReadState; the subscriber in setSelectMode ignores it.
        t.onNext(MessageDao.getInstance().updateReadState(messageType, an));
    }

    /**
     * The next page of stored messages, from the offset the pages so far have reached.
     */
    @Override
    public void loadMoreMessages() {
        loadMessages2();
    }

    /**
     * Stores the read mark of one message that the view has already marked.
     */
    @Override
    public void markMessageRead(MessageBean message) {
        // The result is ignored and a failure only logged, so a mark the view already shows is not
        // undone.
        Disposable disposable = Observable.fromCallable(() -> MessageDao.getInstance().markRead(message.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(read -> { }, e -> LogUtils.e(e.getMessage()));

        compositeDisposable.add(disposable);
    }

    /**
     * The list loads (new messages fetched, then the first stored page) as its screen is made.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        loadData();
    }
}
