/*
 * Shows short toasts on the application context, skipping null or empty text, and shows or
 * dismisses a dialog only when its state allows it.
 */
package com.teltavik.manga.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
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

    /**
     * Shows the dialog unless it is showing already or the screen it belongs to is finishing.
     */
    public static void showDialog(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        // A dialog's context is usually a wrapper around its activity, so the loop unwraps until
        // it reaches an Activity or a context that wraps nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // If no activity is found, as with an application context, the dialog is shown without
        // this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
