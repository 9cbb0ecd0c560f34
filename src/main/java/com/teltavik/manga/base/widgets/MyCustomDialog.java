package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * A dialog built from a layout: texts set by view id, and click handlers that run and then close
 * the dialog.
 */
public class MyCustomDialog extends Dialog {

    /**
     * A click in the dialog: the view clicked and the dialog's content view.
     */
    public interface OnViewClickListener {
        void onClick(View view, View contentView);
    }

    public MyCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public final Context context;
        public final int themeResId;
        public int contentResId;
        public int widthDp;
        public int heightDp;
        public final java.util.Map<Integer, CharSequence> texts = new java.util.LinkedHashMap<>();
        public final java.util.Map<Integer, OnViewClickListener> clicks = new java.util.LinkedHashMap<>();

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

        public Builder setViewClick(int viewId, OnViewClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        /** Width in dp; 0 wraps the content. */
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
            View content = View.inflate(context, contentResId, null);
            dialog.setContentView(content);
            for (java.util.Map.Entry<Integer, CharSequence> text : texts.entrySet()) {
                ((TextView) content.findViewById(text.getKey())).setText(text.getValue());
            }
            for (java.util.Map.Entry<Integer, OnViewClickListener> click : clicks.entrySet()) {
                content.findViewById(click.getKey()).setOnClickListener(v -> {
                    click.getValue().onClick(v, content);
                    dialog.dismiss();
                });
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(widthDp > 0 ? SizeUtils.dp2px(widthDp) : ViewGroup.LayoutParams.WRAP_CONTENT,
                        heightDp > 0 ? SizeUtils.dp2px(heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
