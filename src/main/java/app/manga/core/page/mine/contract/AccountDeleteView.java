/*
 * View contract for account deletion: it receives AccountCancellationInfo to display and has one
 * callback each for deletion success and failure.
 */
package app.manga.core.page.mine.contract;

import com.teltavik.manga.page.mine.bean.AccountCancellationInfo;

import app.manga.core.base.mvp.BaseView;

public interface AccountDeleteView extends BaseView<AccountDeletePresenter> {
    void showUserInfo(AccountCancellationInfo info);

    void deleteAccountSuccess();

    void deleteAccountFail();
}
