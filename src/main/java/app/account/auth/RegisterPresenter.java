/*
 * Presenter contract for registering with an email, a nickname and a password.
 */
package app.account.auth;

import app.manga.core.base.mvp.BasePresenter;

public interface RegisterPresenter extends BasePresenter {
    void register(String email,String nickname, String password);
}
