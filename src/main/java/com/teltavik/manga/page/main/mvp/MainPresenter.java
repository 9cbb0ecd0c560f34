/*
 * Presenter for the main screen's startup pop-ups, which fetches data over the shared API and
 * hands the results to a PopView. Attaching the view first refreshes the account profile.
 * loadPopWindow asks for a welcome reward: when it carries a recall award the view shows it, and
 * otherwise onPopClosed runs at once to fetch the pop window list for the view. Each request's
 * subscription joins compositeDisposable from the base presenter, and each error is only printed.
 */
package com.teltavik.manga.page.main.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.main.datasource.PopBean;
import com.teltavik.manga.page.main.datasource.WelcomeReward;

import com.teltavik.manga.base.utils.SpUtils;
import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.common.event.AccountChangeEvent;
import app.home.popup.PopPresenter;
import app.home.popup.PopView;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BasePresenterImp<PopView> implements PopPresenter {

    public MainPresenter(PopView view) {
        super(view);
    }


    /**
     * A null response leaves the view untouched, so no pop window is shown.
     */
    private void handlePopBean(PopBean bean) throws Exception {
        if (bean != null)
            view.setPopWindow(bean.getItems());
    }

    /**
     * A null reward stops here, so neither the welcome-back view nor the pop window request
     * follows.
     */
    private void handleWelcomeReward(WelcomeReward reward) throws Exception {
        if (reward != null) {
            if (reward.emailRecallAward != null) {
                view.showWelcomeBack(reward.emailRecallAward);
            } else {
                // With no reward to close, the pop window is asked for at once.
                onPopClosed();
            }
        }
    }

    @Override
    public void loadPopWindow() {
        Disposable disposable = ApiManager.getInstance().getApi()
                .getWelcomeReward()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::handleWelcomeReward, Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    @Override
    public void onPopShown() {
        Disposable disposable = ApiManager.getInstance().getApi()
                .getAccountProfile()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(accountBean -> {
                    if (accountBean != null) {
                        SpUtils.saveAccount(accountBean);
                        EventBus.getDefault().post(new AccountChangeEvent());
                        LogUtils.dTag("Account", "coin:" + accountBean.getCoin() + ",Bonus:" + accountBean.getBonus());

                    }
                }, Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    @Override
    public void onPopClosed() {
        Disposable disposable = ApiManager.getInstance().getApi()
                .getPopWindow(1)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::handlePopBean, Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    @Override
    public void attachView(LifecycleOwner owner) {
        super.attachView(owner);
        // The account refresh starts on every attach, whether or not loadPopWindow is ever called.
        this.onPopShown();
    }
}
