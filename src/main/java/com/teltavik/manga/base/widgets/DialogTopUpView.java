package com.teltavik.manga.base.widgets;

import android.app.ProgressDialog;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * The one shared loading dialog, shown over the top activity while an upload or payment runs.
 */
public class DialogTopUpView {

    private static final DialogTopUpView INSTANCE = new DialogTopUpView();

    public ProgressDialog loadingDialog;

    public static DialogTopUpView getInstance() {
        return INSTANCE;
    }

    public void showLoadingDialog(String message) {
        hideLoadingDialog();
        if (ActivityUtils.getTopActivity() == null) {
            return;
        }
        loadingDialog = new ProgressDialog(ActivityUtils.getTopActivity());
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
