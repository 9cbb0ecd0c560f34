package com.teltavik.manga.base.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows a dialog only while its activity is alive and the dialog is not already showing.
 */
public class DialogUtils {

    public static void show(Dialog dialog) {
        // Nothing happens for null or an already showing dialog, so repeated calls never show it
        // twice.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        // A dialog's context may wrap its activity, so wrappers are peeled off until an Activity
        // or a plain context is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Showing on a finishing or destroyed activity fails for want of a window, so it is
        // skipped. A context that is no activity is shown anyway.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        dialog.show();
    }

    /**
     * Makes the dialog the given part of the screen width, as high as its content.
     */
    public static void setWidthRatio(Dialog dialog, float ratio) {
        Window window = dialog.getWindow();
        if (window != null) {
            int width = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
            // For example, ratio 0.8 on a 1080 px wide screen gives 864 px; the int cast drops any
            // fraction.
            window.setLayout((int) (width * ratio), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
