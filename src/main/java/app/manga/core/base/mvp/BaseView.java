package app.manga.core.base.mvp;

import com.teltavik.manga.base.view.MessageHelper;
import com.teltavik.manga.base.widgets.EmptyErrorView;

/**
 * Base of every view contract. The defaults show messages as toasts and drive the screen's
 * EmptyErrorView, when it has one; MessageHelper holds them so overrides can fall back to them.
 */
public interface BaseView<P> {

    /**
     * Each default passes this view to MessageHelper. Overriding one default leaves the others on
     * the helper.
     */
    default void showMessage(String message) {
        MessageHelper.showMessage(this, message);
    }

    default void showMessage(int resId) {
        MessageHelper.showMessage(this, resId);
    }

    default void showMessage(String message, int duration) {
        MessageHelper.showMessage(this, message, duration);
    }

    default EmptyErrorView getErrorView() {
        return MessageHelper.getErrorView(this);
    }

    /**
     * message and type are handed on as given.
     */
    default void showEmptyErrorView(String message, String type) {
        MessageHelper.showEmptyErrorView(this, message, type);
    }

    default void hideEmptyErrorView() {
        MessageHelper.hideEmptyErrorView(this);
    }

    default void showLoadingDialog() {
        MessageHelper.showLoadingDialog(this);
    }

    default void hideLoadingDialog() {
        MessageHelper.hideLoadingDialog(this);
    }
}
