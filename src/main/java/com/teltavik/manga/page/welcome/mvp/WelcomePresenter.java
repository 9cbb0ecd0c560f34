/*
 * Picks one login request by type: a guest login, or an OAuth login that sends the token and type
 * as JSON. The request runs through the IO transformer, and its result arrives on
 * SchedulerProvider's schedulers. On success, the session is saved through AccountUtils before the
 * view is told. On failure, the view hides its loading state and shows the error message. The
 * subscription is handed to addDisposable along with the presenter's other work.
 */
package com.teltavik.manga.page.welcome.mvp;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.net.rx.SchedulerProvider;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.manga.common.page.welcome.view.WelcomeView;

import io.reactivex.Observable;

/**
 * Signs in as a guest or with a sign-in service's token and saves the session.
 */
public class WelcomePresenter extends BasePresenterImp<WelcomeView> {

    public static final int TYPE_GUEST = 0;

    public WelcomePresenter(WelcomeView view) {
        super(view);
    }

    /**
     * Type 0 makes a new guest and ignores the token; any other type sends the service's token to
     * the OAuth login.
     */
    public void login(String token, int type) {
        Observable<LoginResultBean> login;
        // The guest call takes no arguments, so token is unused on this path and may be null.
        if (type == TYPE_GUEST) {
            login = ApiManager.getInstance().getApi().guestLogin()
                    .compose(IoScheduler.transformer());
        } else {
            JsonObject params = new JsonObject();
            params.addProperty("token", token);
            params.addProperty("type", type);
            login = ApiManager.getInstance().getApi().loginByOAuth(params)
                    .compose(IoScheduler.transformer());
        }
        // Both branches share one scheduler setup and one pair of handlers, and type is captured
        // so the view learns which path succeeded.
        addDisposable(login
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> onLogin(result, type), this::onLoginError));
    }

    private void onLogin(LoginResultBean result, int type) {
        // The session is saved first, with the register flag from the result, so the view's
        // success callback already finds the account stored.
        AccountUtils.signIn(Utils.getApp(), result, result.isRegister());
        if (view != null) {
            view.onLoginSuccess(result, type);
        }
    }

    private void onLoginError(Throwable e) {
        if (view != null) {
            // Failure ends the view's loading state here before showing the throwable's message.
            view.hideLoading();
            view.showMessage(e.getMessage());
        }
    }
}
