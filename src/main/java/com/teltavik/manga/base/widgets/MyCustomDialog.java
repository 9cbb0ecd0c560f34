/*
 * A dialog whose content is a layout inflated by Builder. Builder collects texts and click
 * listeners keyed by view id; build then inflates the layout, applies both, sets it as content and
 * sizes the window. A click on a registered view dismisses the dialog and then hands its listener
 * the inflated content and the clicked view.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * A dialog over a content layout, built by Builder: texts set on its TextViews by id, and views
 * that dismiss the dialog when clicked and then tell their listener.
 */
public class MyCustomDialog extends Dialog {

    /**
     * The inflated layout root, set by build; stays null for a dialog made with the constructor
     * directly.
     */
    public View contentView;

    public MyCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Told after its view was clicked and the dialog dismissed: the dialog's content, the view. */
    public interface ViewClickListener {
        void onClick(View dialogView, View view);
    }

    public static class Builder {
        public final Context context;
        public final int themeResId;
        public int contentResId;
        public int widthDp;
        public int heightDp;
        /**
         * Keyed by view id, so setting the same id twice keeps only the last text or listener.
         */
        public final SparseArray<CharSequence> texts = new SparseArray<>();
        public final SparseArray<ViewClickListener> clicks = new SparseArray<>();

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setContentResId(int contentResId) {
            this.contentResId = contentResId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setViewClick(int viewId, ViewClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        /** Width in dp; 0 leaves the layout's own. */
        public Builder setWidth(int widthDp) {
            this.widthDp = widthDp;
            return this;
        }

        /** Height in dp; 0 wraps the content. */
        public Builder setHeight(int heightDp) {
            this.heightDp = heightDp;
            return this;
        }

        public MyCustomDialog build() {
            MyCustomDialog dialog = new MyCustomDialog(context, themeResId);
            // Inflated with no parent, so the root's own layout params are not applied;
            // contentResId must have been set, as it starts at 0.
            View content = LayoutInflater.from(context).inflate(contentResId, null);
            dialog.contentView = content;
            for (int i = 0; i < texts.size(); i++) {
                View view = content.findViewById(texts.keyAt(i));
                // Ids missing from the layout, or naming views that are not TextViews, are
                // skipped.
                if (view instanceof TextView) {
                    ((TextView) view).setText(texts.valueAt(i));
                }
            }
            for (int i = 0; i < clicks.size(); i++) {
                // Held in locals so each click lambda captures this iteration's listener.
                ViewClickListener listener = clicks.valueAt(i);
                View view = content.findViewById(clicks.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(v -> {
                        dialog.dismiss();
                        listener.onClick(content, v);
                    });
                }
            }
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            // The window is resized only when a width is set: width 300 with height 0 gives 300 dp
            // in pixels by WRAP_CONTENT, while a height alone changes nothing.
            if (window != null && widthDp > 0) {
                window.setLayout(ConvertUtils.dp2px(widthDp),
                        heightDp > 0 ? ConvertUtils.dp2px(heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
