/*
 * View contract for registration results: a success carries the login result data, and a failure
 * carries an error code and message.
 */
package app.account.auth;

import com.teltavik.manga.base.account.LoginResultBean;

import app.manga.core.base.mvp.BaseView;

public interface RegisterView extends BaseView<RegisterPresenter> {

    void onRegisterSuccess(LoginResultBean data);

    void onRegisterFailed(int errCode, String errMsg);
}
