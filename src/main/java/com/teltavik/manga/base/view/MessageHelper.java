package com.teltavik.manga.base.view;

import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.base.widgets.EmptyErrorView;

import app.manga.core.base.mvp.BaseView;

/**
 * The default behaviour of BaseView: messages are toasts, and the empty, error and loading states
 * are shown in the view's EmptyErrorView when it has one.
 */
public final class MessageHelper {

    private MessageHelper() {
    }

    /**
     * The toast uses the application context, so it shows even after the view is gone.
     */
    public static void showMessage(BaseView<?> view, String message) {
        showMessage(view, message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(BaseView<?> view, int resId) {
        showMessage(view, Utils.getApp().getString(resId));
    }

    /**
     * Any duration other than Toast.LENGTH_LONG shows a short toast.
     */
    public static void showMessage(BaseView<?> view, String message, int duration) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(Utils.getApp(), message,
                    duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A view that does not name its EmptyErrorView has none.
     */
    public static EmptyErrorView getErrorView(BaseView<?> view) {
        return null;
    }

    /**
     * The view is made visible before it is filled, in case it was hidden; views without an
     * EmptyErrorView ignore this.
     */
    public static void showEmptyErrorView(BaseView<?> view, String message, String type) {
        EmptyErrorView errorView = view.getErrorView();
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.showEmptyView(message, type);
        }
    }

    public static void hideEmptyErrorView(BaseView<?> view) {
        EmptyErrorView errorView = view.getErrorView();
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Loading is shown in the view's EmptyErrorView, not in a dialog; with no EmptyErrorView
     * nothing shows.
     */
    public static void showLoadingDialog(BaseView<?> view) {
        showEmptyErrorView(view, "", EmptyErrorView.TYPE_LOADING);
    }

    /**
     * Hides the whole EmptyErrorView, so an empty or error state shown there goes too.
     */
    public static void hideLoadingDialog(BaseView<?> view) {
        hideEmptyErrorView(view);
    }
}
