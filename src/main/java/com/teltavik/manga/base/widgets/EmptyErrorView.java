/*
 * A centred vertical stack of spinner, image, message and action button, built in code, that a
 * screen switches between its empty, error and loading looks. showEmptyView sets every child's
 * visibility from the type and message in one call, and showActionText decides whether an error
 * offers the button.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltavik.manga.R;

/**
 * One place on a screen for its empty, error and loading states. showEmptyView's type picks the
 * state: "0" empty (image and message), "1" error (image, message and the action button that
 * callers set to retry), "2" and "3" loading.
 */
public class EmptyErrorView extends LinearLayout {

    public static final String TYPE_EMPTY = "0";
    public static final String TYPE_ERROR = "1";
    /**
     * There is no constant for "3": showEmptyView treats every type other than TYPE_EMPTY and
     * TYPE_ERROR, null included, as loading.
     */
    public static final String TYPE_LOADING = "2";

    public final ImageView ivEmpty;
    public final TextView tvMessage;
    public final TextView btnAction;
    public final ProgressBar progressBar;
    public boolean showActionText = true;

    public EmptyErrorView(Context context) {
        this(context, null);
    }

    public EmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        progressBar = new ProgressBar(context);
        ivEmpty = new ImageView(context);
        ivEmpty.setImageResource(R.drawable.ic_empty);
        tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        btnAction = new TextView(context);
        btnAction.setGravity(Gravity.CENTER);
        btnAction.setText(R.string.txt_net_reload);
        btnAction.setBackgroundResource(R.drawable.bg_button);
        btnAction.setTextColor(getResources().getColor(R.color.white));
        // 12 dp in pixels; at density 2.0 that is 24 px, giving the button 48 px at the sides and
        // 24 px above and below.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        btnAction.setPadding(pad * 2, pad, pad * 2, pad);
        addView(progressBar);
        addView(ivEmpty);
        addView(tvMessage);
        addView(btnAction);
    }

    public void showEmptyView(String message, String type) {
        // Example: type "1" with message "No network" shows image, message and, while
        // showActionText is true, the button; type "2" shows only the spinner.
        boolean loading = !TYPE_EMPTY.equals(type) && !TYPE_ERROR.equals(type);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        ivEmpty.setVisibility(loading ? GONE : VISIBLE);
        // A null or empty message hides the text view so it takes no space.
        tvMessage.setVisibility(loading || message == null || message.isEmpty() ? GONE : VISIBLE);
        tvMessage.setText(message);
        btnAction.setVisibility(TYPE_ERROR.equals(type) && showActionText ? VISIBLE : GONE);
    }

    public View getBtnAction() {
        return btnAction;
    }

    public void setVisibilityGone() {
        setVisibility(GONE);
    }

    public void setEmptyImageResource(int resId) {
        ivEmpty.setImageResource(resId);
    }

    public void setEmptyBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    public void setActionText(int resId) {
        btnAction.setText(resId);
    }

    public void setShowActionText() {
        showActionText = true;
    }

    /**
     * Hides the button at once too, since it is otherwise only changed at the next showEmptyView.
     */
    public void setHintActionText() {
        showActionText = false;
        btnAction.setVisibility(GONE);
    }
}
