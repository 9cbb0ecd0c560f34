package com.teltavik.manga.page.login.mvp;

import app.manga.core.base.mvp.BaseView;

/**
 * Password reset callbacks; a reset signs the account in with its new password.
 */
public interface ResetPasswordView extends BaseView<ResetPasswordPresenter> {

    void onResetSuccess();

    /**
     * errCode is -1 when the failure carried no server code.
     */
    void onResetFailed(int errCode, String errMsg);
}
