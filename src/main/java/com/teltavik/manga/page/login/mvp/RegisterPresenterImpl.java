/*
 * Builds the register body from the arguments plus the captcha field, which the caller must set
 * beforehand, and posts it. On success it signs the returned account in with the flag true and
 * then hands the result to the view. On failure the view gets the code from EmailCaptcha.codeOf,
 * -1 when the server sent none, and the error message.
 */
package com.teltavik.manga.page.login.mvp;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.net.rx.SchedulerProvider;

import app.account.auth.RegisterPresenter;
import app.account.auth.RegisterView;
import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;

/**
 * E-mail register: the account signed in is bound to the e-mail once its captcha matches.
 */
public class RegisterPresenterImpl extends BasePresenterImp<RegisterView> implements RegisterPresenter {

    /** The captcha typed from the mail; register sends it. */
    public String captcha;

    public RegisterPresenterImpl(RegisterView view) {
        super(view);
    }

    @Override
    public void register(String email, String nickname, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("email", email);
        params.addProperty("nickname", nickname);
        params.addProperty("password", password);
        // Read when the request is built; if captcha was never set, Gson's addProperty stores a
        // JSON null for it.
        params.addProperty("captcha", captcha);
        addDisposable(ApiManager.getInstance().getApi().registerByEmail(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(result -> {
                    // Signs in before the view check, so the account changes even if the screen
                    // has closed.
                    AccountUtils.signIn(Utils.getApp(), result, true);
                    if (view != null) {
                        view.onRegisterSuccess(result);
                    }
                }, e -> {
                    if (view != null) {
                        view.onRegisterFailed(EmailCaptcha.codeOf(e), e.getMessage());
                    }
                }));
    }
}
