package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;

/**
 * A screen's title bar: a back button, the title (stvTitle) and an optional menu action
 * (stvMenu), each reported to its listener.
 */
public class SimpleTitleView extends LinearLayout {
    public final TextView backView;
    public final TextView titleView;
    public final TextView menuView;
    public OnBackClickListener onBackClickListener;
    public OnMenuClickListener onMenuClickListener;

    public SimpleTitleView(Context context) {
        this(context, null);
    }

    public SimpleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = add(context, "‹", 0);
        titleView = add(context, "", 1);
        menuView = add(context, "", 0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleTitleView);
        titleView.setText(a.getString(R.styleable.SimpleTitleView_stvTitle));
        menuView.setText(a.getString(R.styleable.SimpleTitleView_stvMenu));
        a.recycle();
        // Without a listener, back finishes the screen.
        backView.setOnClickListener(v -> {
            if (onBackClickListener != null) {
                onBackClickListener.onBackClick();
            } else if (getContext() instanceof android.app.Activity) {
                ((android.app.Activity) getContext()).onBackPressed();
            }
        });
        menuView.setOnClickListener(v -> {
            if (onMenuClickListener != null) {
                onMenuClickListener.onMenuClick();
            }
        });
    }

    private TextView add(Context context, String text, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(24, 24, 24, 24);
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.onBackClickListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.onMenuClickListener = listener;
    }

    /**
     * View.VISIBLE, INVISIBLE or GONE for the menu action.
     */
    public void setMenuVisible(int visibility) {
        menuView.setVisibility(visibility);
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }
}
