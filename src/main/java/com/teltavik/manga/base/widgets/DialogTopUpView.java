package com.teltavik.manga.base.widgets;

import android.app.Activity;
import android.app.ProgressDialog;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * The one loading dialog, shown over the top activity while a long request runs.
 */
public class DialogTopUpView {

    private static final DialogTopUpView INSTANCE = new DialogTopUpView();

    public ProgressDialog loadingDialog;

    public static DialogTopUpView getInstance() {
        return INSTANCE;
    }

    public void showLoadingDialog(String message) {
        hideLoadingDialog();
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
