/*
 * Presenter contract for logging in with an email, a password and a type string.
 */
package app.account.auth;

import app.manga.core.base.mvp.BasePresenter;

public interface LoginPresenter extends BasePresenter {
    void login(String email, String password,String type);
}
