package core.shared.app.base.view;

import android.app.Activity;

import com.teltavik.manga.R;
import com.teltavik.manga.base.view.MessageHelper;
import com.teltavik.manga.base.widgets.EmptyErrorView;

import app.manga.core.base.mvp.BaseView;

/**
 * BaseView's defaults for screens that override them and still want the shared behaviour
 * (MessageHelper); an activity's EmptyErrorView is the one with the id empty_error_view.
 */
public final class IDialogPla {

    private IDialogPla() {
    }

    public static EmptyErrorView getErrorView(BaseView<?> view) {
        if (view instanceof Activity) {
            // Looked up by id in the activity's layout; null when the layout has no such view.
            return ((Activity) view).findViewById(R.id.empty_error_view);
        }
        // Any view that is not an activity goes to MessageHelper's lookup.
        return MessageHelper.getErrorView(view);
    }

    public static void hideLoadingDialog(BaseView<?> view) {
        // Each of these hands straight to MessageHelper, so a screen that overrides BaseView keeps
        // the same behaviour.
        MessageHelper.hideLoadingDialog(view);
    }

    public static void showMessage(BaseView<?> view, int resId) {
        MessageHelper.showMessage(view, resId);
    }

    public static void showMessage(BaseView<?> view, String message) {
        MessageHelper.showMessage(view, message);
    }

    public static void showMessage(BaseView<?> view, String message, int duration) {
        MessageHelper.showMessage(view, message, duration);
    }
}
