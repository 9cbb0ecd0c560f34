/*
 * Presenter contract declaring two requests, one loading account details and one deleting the
 * account.
 */
package app.manga.core.page.mine.contract;

import app.manga.core.base.mvp.BasePresenter;

public interface AccountDeletePresenter extends BasePresenter {
    void loadAccountInfo();

    void deleteAccount();
}
