/*
 * Keeps notifications in a local database and pages them to the view 20 rows at a time. loadData
 * looks up the newest stored row for type 0 and passes its notify time to the server request, or 0
 * if the lookup fails. Returned items are saved tagged with that type. The save, an empty answer
 * and a failed request all end in refreshNotifications, which resets offset and reads the first
 * page. offset is shared between queryNotifications, which reads it, and onNotificationsPage,
 * which advances it.
 */
package com.teltavik.manga.page.mine.mvp;

import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.core.common.base.db.MessageDao;
import app.manga.core.base.mvp.BasePresenter;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import app.core.common.page.mine.contract.NotificationView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NotificationPresenter extends BasePresenterImp<NotificationView> implements BasePresenter {

    /**
     * Stored rows already delivered; zero makes the next page replace the list.
     */
    public int offset;

    public void loadNotifications(int mark) {
        // mark selects the stored type to read, and offset is read only when the callable runs.
        Disposable disposable = Observable.fromCallable(()->queryNotifications(mark))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onNotificationsPage,
                        e -> e.printStackTrace());

        compositeDisposable.add(disposable);
    }

    private void onNotificationsPage(List<MessageBean> r) throws Exception {
        if (offset == 0) {
            // A full page of 20 tells the view more may follow. For example, pages of 20 and then
            // 5 move offset 0 → 20 → 25.
            view.onRefreshSuccess(r, r.size() >= 20);
        } else {
            view.onLoadMoreSuccess(r, r.size() >= 20);
        }

        offset += r.size();
    }

    private List<MessageBean> queryNotifications(int mark) throws Exception {
        return MessageDao.getInstance().queryMessages(mark, 20, offset);
    }

    public void refreshNotifications(int mark) {
        offset = 0;
        loadNotifications(mark);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Starts the chain with type 0, so lookup, tagging and the final refresh all use
        // messageType 0.
        fetchLatestNotify(0);
    }

    public void fetchLatestNotify(int messageType) {
        // If getLatestNotify returns null, RxJava's emitter turns onNext(null) into a
        // NullPointerException, so that case also falls back to time 0 through onNotifyFallback.
        Disposable disposable = Observable.<MessageBean>create(e -> e.onNext(MessageDao.getInstance().getLatestNotify(messageType)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onNotifyBeanLoaded(messageType, t),
                        e -> onNotifyFallback(messageType, e));

        compositeDisposable.add(disposable);
    }

    private void onNotifyBeanLoaded(int messageType, MessageBean e) throws Exception {
        loadNotifyPage(messageType, e.getNotifyTime());
    }

    private void onNotifyFallback(int messageType, Throwable ee) throws Exception {
        loadNotifyPage(messageType, 0);
    }

    public void loadNotifyPage(int notifyId, long timeMillis) {
        // The server is always asked for type 1, while notifyId only decides how saved rows are
        // tagged and which stored type is refreshed.
        Disposable disposable = ApiManager.getInstance().getApi()
                .getMessages(1, timeMillis, 100, 0)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(t -> onNotifyPageLoaded(notifyId, t),
                        e -> onNotifyPageError(notifyId, e));

        compositeDisposable.add(disposable);
    }

    private void onNotifyPageLoaded(int messageType, CommonBeanWrapper t) throws Exception {
        if (t!=null && CollectionUtils.isNotEmpty(t.items)) {
            saveNotifications(messageType, t.items);
        } else {
            refreshNotifications(messageType);
        }
    }

    public final void saveNotifications(int messageType, List<MessageBean> e) {
        // set messageType
        for (MessageBean f :
                e) {
            f.setPushMessageType(messageType);
        }

        // The save result is ignored, and success and failure both refresh from offset 0. No
        // timestamp goes to preferences; the next fetch uses the newest stored row instead.
        Disposable disposable = Observable.<Boolean>create(g -> g.onNext(MessageDao.getInstance().saveMessages(e).booleanValue()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onSaveDone(messageType, t),
                        ee -> onSaveError(messageType, ee));
        compositeDisposable.add(disposable);
    }

    private void onNotifyPageError(int messageType, Throwable e) throws Exception {
        LogUtils.e(e.getMessage());
        refreshNotifications(messageType);
    }

    private void onSaveError(int messageType, Throwable e) throws Exception {
        refreshNotifications(messageType);
    }

    private void onSaveDone(int messageType, Boolean t) throws Exception {
        refreshNotifications(messageType);
    }

    /**
     * The base class receives null as its view, while the page handler here calls view directly.
     */
    protected NotificationPresenter() {
        super(null);
    }
}
