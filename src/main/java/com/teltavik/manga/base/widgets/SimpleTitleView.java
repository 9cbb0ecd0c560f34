package com.teltavik.manga.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;

/**
 * A screen's title bar: back, the title, and a menu button. Back closes the screen unless a
 * back listener is set; the menu shows once a menu listener is set.
 */
public class SimpleTitleView extends LinearLayout {

    public final ImageView ivBack;
    public final TextView tvTitle;
    public final TextView tvMenu;
    public OnBackClickListener backListener;
    public OnMenuClickListener menuListener;

    /** Told of a tap on back, instead of the screen closing. */
    public interface OnBackClickListener {
        void onBackClick();
    }

    /** Told of a tap on the menu button. */
    public interface OnMenuClickListener {
        void onMenuClick();
    }

    public SimpleTitleView(Context context) {
        this(context, null);
    }

    public SimpleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivBack = new ImageView(context);
        ivBack.setId(R.id.iv_title_back);
        ivBack.setImageResource(R.drawable.ic_title_back);
        ivBack.setOnClickListener(this::onBack);
        addView(ivBack);
        tvTitle = new TextView(context);
        tvTitle.setId(R.id.tv_title);
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvMenu = new TextView(context);
        tvMenu.setId(R.id.tv_title_menu);
        tvMenu.setText(R.string.title_menu_save);
        tvMenu.setVisibility(GONE);
        tvMenu.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onMenuClick();
            }
        });
        addView(tvMenu);
    }

    private void onBack(View view) {
        if (backListener != null) {
            backListener.onBackClick();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        backListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        menuListener = listener;
        tvMenu.setVisibility(VISIBLE);
    }

    /** View.VISIBLE or View.GONE. */
    public void setMenuVisible(int visibility) {
        tvMenu.setVisibility(visibility);
    }
}
