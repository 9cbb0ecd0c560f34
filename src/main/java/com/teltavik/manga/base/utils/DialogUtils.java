package com.teltavik.manga.base.utils;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Sizes dialog windows.
 */
public class DialogUtils {

    /**
     * Makes the dialog the given part of the screen width, as high as its content.
     */
    public static void setWidthRatio(Dialog dialog, float ratio) {
        Window window = dialog.getWindow();
        if (window != null) {
            int width = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
            window.setLayout((int) (width * ratio), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
