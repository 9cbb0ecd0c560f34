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
import shared.helper.common.util.LogUtils;
import shared.app.module.base.database.MessageRepository;
import shared.app.module.base.util.DebugLog;
import shared.app.module.base.util.SpUtils;
import shared.app.module.base.util.ToastUtils;
import shared.app.module.page.author.contract.AuthorWritingContract;
import shared.app.module.page.author.contract.AuthorWritingView;

import app.common.api.ApiManager;
import shared.app.module.base.network.transform.IoScheduler;
import shared.app.module.base.network.scheduler.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the author home: profile, books, income rule, notifications and the unread count.
 */
public class AuthorWritingPresenter extends BasePresenterImp<AuthorWritingView>
    implements AuthorWritingContract {
    public int authorId;

    public AuthorWritingPresenter(AuthorWritingView baseView, int authorId) {
        super(baseView);
        this.authorId = authorId;
    }

    @Override
    public void onAttach(LifecycleOwner owner) {
        loadData();
    }

    @Override
    public void loadIncomeRule() {
        Disposable disposable = ApiManager.getInstance().getApiService()
                .getIncomeRule()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(IoScheduler.transformer())
                .x(this::onIncomeRuleLoaded, this::onUnreadCountError);
        compositeDisposable.b(disposable);
    }

    private void onIncomeRuleLoaded(IncomeRule incomeRule) throws Exception {
        view.setIncomeRule(incomeRule.getItems());
    }

    private void onUnreadCountError(Throwable throwable) throws Exception {
        view.showMessage(throwable.getMessage());
    }

    /**
     * Message types counted for the unread badge; only type 2 is included.
     */
    public List<Integer> defaultMessageTypes() {
        List<Integer> messageTypes = new ArrayList<>();
        messageTypes.add(2);
        return messageTypes;
    }

    @Override
    public void loadNotifications() {
        // Same stored key as AuthorInboxPresenter, so fetching here moves the inbox's "newest"
        // marker forward too.
        long lastNotifyTime = SpUtils.getLong(
                "latest_notify_time_" + authorId, 0L);
        Disposable disposable = ApiManager.getInstance().getApiService()
                .getNotifyMessages(authorId, lastNotifyTime, 100, 0)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(IoScheduler.transformer())
                .x(this::onNotifyLoaded, throwable -> LogUtils.error(throwable.getMessage()));
        compositeDisposable.b(disposable);
    }

    @Override
    public void loadProfile() {
        Disposable disposable = ApiManager.getInstance().getApiService()
                .getAuthorProfile()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(IoScheduler.transformer())
                .x(this::onProfileLoaded, this::onProfileError);
        compositeDisposable.b(disposable);
    }

    @Override
    public void loadBooks(int page, int pageSize) {
        Disposable disposable = ApiManager.getInstance().getApiService()
                .getAuthorBooks(page, pageSize)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(IoScheduler.transformer())
                .x(this::onBooksLoaded, this::onBooksError);
        compositeDisposable.b(disposable);
    }

    @Override
    public void sendVerifyEmail() {
        Disposable disposable = ApiManager.getInstance().getApiService()
                .sendVerifyEmail()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(IoScheduler.transformer())
                .x(aBoolean ->
                        ToastUtils.show("Send verify email " + (aBoolean ? "success" : "fail")),
                        throwable -> ToastUtils.show("" + throwable.getMessage()));
        compositeDisposable.b(disposable);
    }

    private void onNotifyLoaded(CommonBeanWrapper<MessageBean> messageBeanCommonBeanWrapper) throws Exception {
        if (messageBeanCommonBeanWrapper != null &&
                BookUnlockUtils.isNotEmpty(messageBeanCommonBeanWrapper.items)) {
            saveNotifications(messageBeanCommonBeanWrapper.items);
        } else {
            // The unread count is only refreshed when nothing new came back; after a save it is
            // not recounted here.
            loadUnreadCount(defaultMessageTypes(), false);
        }
    }

    public final void saveNotifications(List<MessageBean> items) {
        for (MessageBean item : items) {
            item.setPushMessageType(authorId);
        }
        Disposable disposable = Observable.create(
                v -> v.onNext(MessageRepository.getInstance().saveMessages(items))
        ).B(Schedulers.b())
                .p(AndroidSchedulers.mainThread())
                .x(aBoolean -> {
                        },
                        this::onPushError);
        compositeDisposable.b(disposable);

        // Stored before the asynchronous save completes, on the assumption that the first item is
        // the newest.
        long notifyTime = items.get(0).getNotifyTime();
        SpUtils.putLong("latest_notify_time_"
                + authorId, notifyTime);
    }

    private void onProfileLoaded(AuthorProfile authorProfile) throws Exception {
        view.setAuthorProfile(authorProfile);
    }

    private void onProfileError(Throwable throwable) throws Exception {
        DebugLog.error(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    private void onBooksLoaded(AuthorBook authorBook) throws Exception {
        view.setAuthorList(authorBook);
    }

    private void onBooksError(Throwable throwable) throws Exception {
        // The empty view gets the generic network-error text no matter what the failure was.
        view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");
        view.showMessage(throwable.getMessage());
    }

    private void onPushError(Throwable throwable) throws Exception {
        LogUtils.error(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    public void loadUnreadCount(List<Integer> messageTypes, boolean noRead) {
        Disposable disposable = Observable.l(
                () -> MessageRepository.getInstance().countMessages(messageTypes, noRead)
        ).e(SchedulerProvider.getInstance().applySchedulers())
                .x(this::onUnreadCountLoaded,
                        Throwable::printStackTrace);
        compositeDisposable.b(disposable);
    }

    private void onUnreadCountLoaded(Integer count) throws Exception {
        view.refreshNoReadMessageCount(count);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
    }
}
