/*
 * Feeds an author's writing dashboard. The income rule, the author profile and a page of the
 * author's books come straight from the server into view setters, and a verify-email request
 * reports its outcome as a toast. Notifications follow a fetch-save-count chain: new messages
 * since this author's stored time are saved to the local MessageRepository, then the unread count
 * for the default message types is read locally and pushed to the view. The stored-time key is the
 * same one AuthorInboxPresenter reads and writes.
 */
package com.teltavik.manga.page.author.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.mine.bean.IncomeRule;
import com.teltavik.manga.page.mine.bean.MessageBean;

import shared.helper.common.util.BookUnlockUtils;
import com.teltavik.manga.base.utils.LogUtils;
import shared.app.module.base.database.MessageRepository;
import com.teltavik.manga.base.utils.LogUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import shared.app.module.page.author.contract.AuthorWritingContract;
import shared.app.module.page.author.contract.AuthorWritingView;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.page.author.view.activity.AuthorInboxActivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AuthorWritingPresenter extends BasePresenterImp<AuthorWritingView>
    implements AuthorWritingContract {
    /**
     * Passed to getMessages, used to mark saved items and used to build the stored-time key, so
     * changing it switches all three.
     */
    public int authorId;

    public AuthorWritingPresenter(AuthorWritingView baseView, int authorId) {
        super(baseView);
        this.authorId = authorId;
    }

    @Override
    public void onAttach(LifecycleOwner owner) {
        // Attaching starts only the inherited loadData; none of this class's load methods is
        // called from here.
        loadData();
    }

    @Override
    public void loadIncomeRule() {
        Disposable disposable = ApiManager.getInstance().getApi()
                .getIncomeRule()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onIncomeRuleLoaded, this::onIncomeRuleError);
        compositeDisposable.add(disposable);
    }

    private void onIncomeRuleLoaded(IncomeRule incomeRule) throws Exception {
        // Only getItems() of the rule reaches the view.
        view.setIncomeRule(incomeRule.getItems());
    }

    private void onIncomeRuleError(Throwable throwable) throws Exception {
        view.showMessage(throwable.getMessage());
    }

    /**
     * Builds a new one-element list on each call, holding only the author message type from
     * AuthorInboxActivity.
     */
    public List<Integer> defaultMessageTypes() {
        List<Integer> messageTypes = new ArrayList<>();
        messageTypes.add(AuthorInboxActivity.AUTHOR_MESSAGE_TYPE);
        return messageTypes;
    }

    @Override
    public void loadNotifications() {
        long lastNotifyTime = SpUtils.getLong(
                "latest_notify_time_" + authorId, 0L);
        // On failure this only logs, so a failed fetch does not refresh the unread count.
        Disposable disposable = ApiManager.getInstance().getApi()
                .getMessages(authorId, lastNotifyTime, 100, 0)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onNotifyLoaded, throwable -> LogUtils.e(throwable.getMessage()));
        compositeDisposable.add(disposable);
    }

    @Override
    public void loadProfile() {
        Disposable disposable = ApiManager.getInstance().getApi()
                .getAuthorProfile()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onProfileLoaded, this::onProfileError);
        compositeDisposable.add(disposable);
    }

    @Override
    public void loadBooks(int page, int pageSize) {
        // page and pageSize go to the server as given; no paging state is kept here, and each
        // response goes straight to setAuthorList.
        Disposable disposable = ApiManager.getInstance().getApi()
                .getAuthorBooks(page, pageSize)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onBooksLoaded, this::onBooksError);
        compositeDisposable.add(disposable);
    }

    @Override
    public void sendVerifyEmail() {
        // A true result shows "Send verify email success" and a false one "Send verify email
        // fail". Errors show only the message text, with a null message shown as "null".
        Disposable disposable = ApiManager.getInstance().getApi()
                .sendVerifyEmail()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(aBoolean ->
                        ToastUtils.show("Send verify email " + (aBoolean ? "success" : "fail")),
                        throwable -> ToastUtils.show("" + throwable.getMessage()));
        compositeDisposable.add(disposable);
    }

    private void onNotifyLoaded(CommonBeanWrapper<MessageBean> messageBeanCommonBeanWrapper) throws Exception {
        if (messageBeanCommonBeanWrapper != null &&
                BookUnlockUtils.isNotEmpty(messageBeanCommonBeanWrapper.items)) {
            // Only items that passed the isNotEmpty check reach saveNotifications, which reads
            // items.get(0) for the stored time.
            saveNotifications(messageBeanCommonBeanWrapper.items);
        } else {
            // With nothing new the count is refreshed here; after a save, once the save is done.
            loadUnreadCount(defaultMessageTypes(), false);
        }
    }

    public final void saveNotifications(List<MessageBean> items) {
        for (MessageBean item : items) {
            item.setPushMessageType(authorId);
        }
        // A failed save neither stores the time nor reloads the count; it only logs and shows the
        // error.
        Disposable disposable = Observable.<Boolean>create(
                v -> v.onNext(MessageRepository.getInstance().saveMessages(items))
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Stored once the save completes, on the assumption that the first item is the
                // newest.
                .doOnNext(saved -> SpUtils.putLong("latest_notify_time_" + authorId, items.get(0).getNotifyTime()))
                .subscribe(aBoolean -> {
                            loadUnreadCount(defaultMessageTypes(), false);
                        },
                        this::onPushError);
        compositeDisposable.add(disposable);
    }

    private void onProfileLoaded(AuthorProfile authorProfile) throws Exception {
        view.setAuthorProfile(authorProfile);
    }

    private void onProfileError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    private void onBooksLoaded(AuthorBook authorBook) throws Exception {
        view.setAuthorList(authorBook);
    }

    private void onBooksError(Throwable throwable) throws Exception {
        // The empty-error view gets the app-level network error string, looked up through
        // Utils.getApp() rather than through the view.
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
        view.showMessage(throwable.getMessage());
    }

    private void onPushError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    /**
     * Counts in the local store only; both callers in this class pass false for noRead.
     */
    public void loadUnreadCount(List<Integer> messageTypes, boolean noRead) {
        // fromCallable rejects a null result with a NullPointerException, which is then only
        // printed, like any other failure here.
        Disposable disposable = Observable.fromCallable(
                () -> MessageRepository.getInstance().countMessages(messageTypes, noRead)
        ).compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onUnreadCountLoaded,
                        Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    private void onUnreadCountLoaded(Integer count) throws Exception {
        // The count is passed on unchanged, zero included.
        view.refreshNoReadMessageCount(count);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
    }
}
