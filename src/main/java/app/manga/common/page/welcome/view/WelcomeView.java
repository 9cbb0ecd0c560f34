package app.manga.common.page.welcome.view;

import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.page.welcome.mvp.WelcomePresenter;

import app.manga.core.base.mvp.BaseView;

/**
 * A screen offering the sign-in choices: guest (type 0), Facebook (2) and Google (4).
 */
public interface WelcomeView extends BaseView<WelcomePresenter> {

    /** The login is saved; type is the one the presenter was given. */
    void onLoginSuccess(LoginResultBean loginInfo, int type);

    /** Ends the waiting shown while a login runs; the failure's message follows. */
    void hideLoading();
}
