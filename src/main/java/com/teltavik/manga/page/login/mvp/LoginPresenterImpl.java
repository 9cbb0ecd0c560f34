/*
 * Posts e-mail, password and type as one JSON body. On success it signs the returned account in
 * and then tells the view. On failure the view gets the server's code from EmailCaptcha.codeOf, or
 * -1 when there is none, together with the error message.
 */
package com.teltavik.manga.page.login.mvp;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.net.rx.SchedulerProvider;

import app.account.auth.LoginPresenter;
import app.account.auth.LoginView;
import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;

/**
 * E-mail login: a refused login reports the server's code and message.
 */
public class LoginPresenterImpl extends BasePresenterImp<LoginView> implements LoginPresenter {

    public LoginPresenterImpl(LoginView view) {
        super(view);
    }

    @Override
    public void login(String email, String password, String type) {
        JsonObject params = new JsonObject();
        params.addProperty("email", email);
        params.addProperty("password", password);
        // Sent as given; LoginActivity passes "email".
        params.addProperty("type", type);
        addDisposable(ApiManager.getInstance().getApi().loginByEmail(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(result -> {
                    // Runs before the view check, so the account is signed in even when the screen
                    // has gone; login passes false here where register passes true.
                    AccountUtils.signIn(Utils.getApp(), result, false);
                    if (view != null) {
                        view.onLoginSuccess();
                    }
                }, e -> {
                    // The view may already be detached when the answer comes, so it is checked
                    // before each callback.
                    if (view != null) {
                        view.onLoginFailed(EmailCaptcha.codeOf(e), e.getMessage());
                    }
                }));
    }
}
