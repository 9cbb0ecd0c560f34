/*
 * Posts e-mail, captcha and new password as one JSON body. On success it signs the returned
 * account in with the flag false, as login does, and then tells the view. On failure the view gets
 * the code from EmailCaptcha.codeOf, -1 when the server sent none, and the error message.
 */
package com.teltavik.manga.page.login.mvp;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.net.rx.SchedulerProvider;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;

/**
 * Sets a new password for an e-mail account, proven by the captcha mailed to it.
 */
public class ResetPasswordPresenter extends BasePresenterImp<ResetPasswordView> {

    public ResetPasswordPresenter(ResetPasswordView view) {
        super(view);
    }

    public void resetPassword(String email, String captcha, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("email", email);
        params.addProperty("captcha", captcha);
        params.addProperty("password", password);
        addDisposable(ApiManager.getInstance().getApi().resetEmailPassword(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(result -> {
                    // Runs before the view check, so a successful reset signs the account in even
                    // when the screen has gone.
                    AccountUtils.signIn(Utils.getApp(), result, false);
                    if (view != null) {
                        view.onResetSuccess();
                    }
                }, e -> {
                    // Skipped when the view is detached; the error then reaches no one.
                    if (view != null) {
                        view.onResetFailed(EmailCaptcha.codeOf(e), e.getMessage());
                    }
                }));
    }
}
