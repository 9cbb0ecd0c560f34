/*
 * Feeds the profile screen. loadData fetches banners, loadAccount fetches and caches the account
 * profile, and loadUnreadCount counts unread messages in the local database for the view.
 * loadNewMessages asks the server for one type's messages using the latest_notify_time stored for
 * it. It saves a non-empty answer tagged with that type, records the first item's time, and then
 * recounts unread messages for MessageTypes.getDefaults(); an empty answer goes straight to the
 * recount. Every subscription is held in the base class's compositeDisposable.
 */
package com.teltavik.manga.page.mine.mvp;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.core.common.base.db.MessageDao;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import shared.app.core.base.util.MessageTypes;
import com.teltavik.manga.base.utils.SpUtils;
import app.core.common.page.mine.contract.MineContract;
import app.core.common.page.mine.contract.MineView;
import app.common.event.AccountChangeEvent;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MinePresenter extends BasePresenterImp<MineView> implements MineContract {

    public MinePresenter(MineView view) {
        super(view);
    }

    public void loadBanners() {
        // Banner errors are only printed; the view gets no callback.
        Disposable d = ApiManager.getInstance().getApi()
                .getBanners()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onBannersLoaded,
                        e -> e.printStackTrace());
        compositeDisposable.add(d);
    }

    @Override
    public void loadAccount() {
        Disposable disposable = ApiManager.getInstance().getApi()
                .getAccountProfile()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onAccountLoaded,
                        e -> e.printStackTrace());

        compositeDisposable.add(disposable);
    }


    @Override
    public void loadData() {
        loadBanners();
    }

    @Override
    public void loadUnreadCount(List<Integer> types, boolean all) {
        // The count the DAO returns for types and the all flag goes unchanged to
        // refreshNoReadMessageCount.
        Disposable disposable = Observable.fromCallable(() -> MessageDao.getInstance().countUnread(types, all))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onNoReadCountLoaded,
                        e -> e.printStackTrace());

        compositeDisposable.add(disposable);
    }

    @Override
    public void loadNewMessages(int messageType) {
        // 0 when no save for this type has recorded a time yet.
        long time = SpUtils.getLong("latest_notify_time_" + messageType, 0L);
        // A failed fetch is only logged, and the unread count is not refreshed.
        final Disposable d = ApiManager.getInstance().getApi()
                .getMessages(messageType, time, 100, 0)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(e -> onNotifyLoaded(messageType, e),
                        e -> LogUtils.e(e.getMessage()));
        compositeDisposable.add(d);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    private void onBannersLoaded(List r) throws Exception {
        view.showBanners(r);
    }

    private void onNoReadCountLoaded(Integer aInteger) throws Exception {
        view.refreshNoReadMessageCount(aInteger);
    }

    private void onAccountLoaded(HttpResponse v) throws Exception {
        // On success the account is cached and an AccountChangeEvent tells other screens to refresh;
        // a null payload is skipped.
        if (v.getCode() == 0) {
            view.hideLoadingDialog();
            if (v.getData() != null) {
                SpUtils.saveAccount((AccountBean) v.getData());
                EventBus.getDefault().post(new AccountChangeEvent());
            }
        } else {
            // Any non-zero code shows the network error view; the loading dialog is hidden only on
            // the success branch.
            view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
        }
    }

    private void onNotifyLoaded(int key, CommonBeanWrapper wrapper) throws Exception {
        if (wrapper != null && CollectionUtils.isNotEmpty(wrapper.items)) {
            saveMessages(key, wrapper.items);
        } else {
            // The recount always uses the default types with all set to false, whichever
            // messageType was fetched.
            loadUnreadCount(MessageTypes.getDefaults(), false);
        }
    }

    public final void saveMessages(int key, List<MessageBean> list) {
        // set messageType
        for (MessageBean e :
                list) {
            e.setPushMessageType(key);
        }

        // The newest time is taken from the first item. onNotifyLoaded passes only non-empty
        // lists, but an empty list would make get(0) throw, and the error would reach
        // onNotifyError as a shown message.
        Disposable disposable = Observable.<Boolean>create(e -> e.onNext(MessageDao.getInstance().saveMessages(list).booleanValue()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(saved -> SpUtils.put("latest_notify_time_" + key, list.get(0).getNotifyTime()))
                .subscribe(this::onMessagesSaved, this::onNotifyError);
        compositeDisposable.add(disposable);
    }

    private void onMessagesSaved(Boolean s) throws Exception {
        loadUnreadCount(MessageTypes.getDefaults(), false);
    }

    /**
     * Save errors are logged and shown to the user; unlike an empty fetch, they skip the unread
     * recount.
     */
    private void onNotifyError(Throwable e) throws Exception {
        LogUtils.e(e.getMessage());
        view.showMessage(e.getMessage());
    }

}
