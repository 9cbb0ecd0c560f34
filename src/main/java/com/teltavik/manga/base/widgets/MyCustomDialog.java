package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * A dialog built from a content layout: texts are set on its views by id, and a click on a view
 * given a handler runs the handler and closes the dialog.
 */
public class MyCustomDialog extends Dialog {

    public MyCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Handles a click on one view of the dialog; dialogView is the dialog's content view.
     */
    public interface OnViewClickListener {
        void onClick(View view, View dialogView);
    }

    public static class Builder {
        public final Context context;
        public final int themeResId;
        public int contentResId;
        public final SparseArray<String> texts = new SparseArray<>();
        public final SparseArray<OnViewClickListener> clicks = new SparseArray<>();
        /** In dp; 0 wraps the content. */
        public int width;
        public int height;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setContentResId(int layoutResId) {
            this.contentResId = layoutResId;
            return this;
        }

        public Builder setText(int viewId, String text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setViewClick(int viewId, OnViewClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        public Builder setWidth(int widthDp) {
            this.width = widthDp;
            return this;
        }

        public Builder setHeight(int heightDp) {
            this.height = heightDp;
            return this;
        }

        public MyCustomDialog build() {
            MyCustomDialog dialog = new MyCustomDialog(context, themeResId);
            View content = LayoutInflater.from(context).inflate(contentResId, null);
            for (int i = 0; i < texts.size(); i++) {
                TextView textView = content.findViewById(texts.keyAt(i));
                if (textView != null) {
                    textView.setText(texts.valueAt(i));
                }
            }
            for (int i = 0; i < clicks.size(); i++) {
                View view = content.findViewById(clicks.keyAt(i));
                OnViewClickListener listener = clicks.valueAt(i);
                if (view != null) {
                    view.setOnClickListener(v -> {
                        dialog.dismiss();
                        listener.onClick(v, content);
                    });
                }
            }
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            if (window != null) {
                float density = context.getResources().getDisplayMetrics().density;
                window.setLayout(width > 0 ? (int) (width * density) : ViewGroup.LayoutParams.WRAP_CONTENT,
                        height > 0 ? (int) (height * density) : ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
