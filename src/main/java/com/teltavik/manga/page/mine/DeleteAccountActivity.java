/*
 * Builds and attaches the presenter in init, and initData asks it for the account summary, which
 * comes back through showUserInfo. The delete button only opens a confirmation. Its positive
 * button calls deleteAccount, whose outcome returns as deleteAccountSuccess or deleteAccountFail.
 */
package com.teltavik.manga.page.mine;

import androidx.appcompat.app.AlertDialog;

import com.teltavik.manga.R;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.databinding.ActivityDeleteAccountBinding;
import com.teltavik.manga.kotlin.BaseBindingActivity;
import com.teltavik.manga.page.mine.bean.AccountCancellationInfo;
import com.teltavik.manga.page.mine.mvp.DeleteAccountPresenter;

import app.core.common.page.mine.contract.DeleteAccountView;

/**
 * Shows what will be lost with the account and, once the user confirms, cancels it on the server
 * and signs out on this device.
 */
public class DeleteAccountActivity extends BaseBindingActivity<ActivityDeleteAccountBinding> implements DeleteAccountView {

    public DeleteAccountPresenter presenter;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_delete_account;
    }

    @Override
    public void init() {
        presenter = new DeleteAccountPresenter(this);
        presenter.attachView(this);
        getBinding().backButton.setOnClickListener(v -> finish());
        // Nothing is sent until the dialog's positive button is pressed; the negative button has
        // no listener, so it only closes the dialog.
        getBinding().deleteButton.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.delete_account_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete_account, (dialog, which) -> presenter.deleteAccount())
                .show());
    }

    @Override
    public void initData() {
        presenter.loadAccountInfo();
    }

    @Override
    public void showUserInfo(AccountCancellationInfo info) {
        getBinding().userName.setText(info.getUserName());
        getBinding().email.setText(info.getEmail());
        // The counts go through String.valueOf because setText with a bare int would be read as a
        // string resource id.
        getBinding().coin.setText(String.valueOf(info.getCoin()));
        getBinding().bonus.setText(String.valueOf(info.getBonus()));
    }

    /**
     * The token no longer signs anyone in, so it is dropped with the screen.
     */
    @Override
    public void deleteAccountSuccess() {
        SpUtils.put(AccountUtils.KEY_TOKEN, "");
        ToastUtils.show(R.string.delete_account_done);
        finish();
    }

    @Override
    public void deleteAccountFail() {
        // On failure the screen stays open and the account is kept, so the user can try again.
        ToastUtils.show(R.string.delete_account_failed);
    }
}
