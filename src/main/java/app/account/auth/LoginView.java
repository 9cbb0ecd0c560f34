/*
 * View contract that reports a login success, or a failure with an error code and message.
 */
package app.account.auth;

import app.manga.core.base.mvp.BaseView;

public interface LoginView extends BaseView<LoginPresenter> {

    void onLoginSuccess();

    void onLoginFailed(int errCode, String errMsg);
}
