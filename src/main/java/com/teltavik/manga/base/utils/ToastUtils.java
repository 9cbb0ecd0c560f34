package com.teltavik.manga.base.utils;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void show(String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        show(Utils.getApp().getString(resId));
    }

    /** Shows the dialog unless it is already showing. */
    public static void showDialog(android.app.Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(android.app.Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
