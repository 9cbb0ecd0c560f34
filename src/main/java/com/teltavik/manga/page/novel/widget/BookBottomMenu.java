/*
 * Bottom toolbar of the book reader with category, night-mode and settings buttons. Building the
 * view inflates the layout, binds the three icons, applies the stored night-mode setting and wires
 * the clicks. Taps go to onClick, which reports to an optional BottomMenuListener. A night-mode
 * toggle first updates the local flag, the stored setting and the icon style, and only then
 * notifies the listener.
 */
package com.teltavik.manga.page.novel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltavik.manga.R;

import com.blankj.utilcode.util.ConvertUtils;
import app.novel.settings.store.BookSettings;

@SuppressLint("NonConstantResourceId")
public class BookBottomMenu extends ConstraintLayout {
    @BindView(R.id.iv_category)
    public ImageView ivCategory;
    @BindView(R.id.iv_setting)
    public ImageView ivSetting;
    @BindView(R.id.iv_night)
    public ImageView ivNight;

    public boolean nightMode;
    public BottomMenuListener listener;

    public BookBottomMenu(Context context) {
        super(context);
        initView(context);
    }

    public BookBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void bindClickListeners() {
        ivCategory.setOnClickListener(this::onClick);
        ivNight.setOnClickListener(this::onClick);
        ivSetting.setOnClickListener(this::onClick);
    }

    public void setNightMode(boolean isNight) {
        // nightMode starts false, so when the stored setting is also false this returns early and
        // setNightModeStyle is not run during construction. The day background in that case comes
        // from initView.
        if(nightMode == isNight) {
            return;
        }
        nightMode = isNight;
        // Writes the new value to the stored setting before restyling, so other readers of
        // BookSettings see it right away.
        BookSettings.getInstance().setNightMode(isNight);
        setNightModeStyle(isNight);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout to this view and returns this view.
        // ButterKnife then fills the @BindView fields through BookBottomMenu_ViewBinding.
        ButterKnife.bind(this, inflater.inflate(R.layout.layout_book_bottom_menu, this));
        // Sets the day background here because setNightMode skips styling when the stored mode is
        // day.
        setBackgroundResource(R.drawable.shape_book_bottom_menu);
        setMinHeight(ConvertUtils.dp2px(60));
        setNightMode(BookSettings.getInstance().isNightMode());
        // Runs after binding, since the icon fields are null before ButterKnife.bind.
        bindClickListeners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_category:
                // Each listener call is skipped when no listener has been set through
                // setBottomMenuAction.
                if(listener!=null) {
                    listener.onCategoryClick();
                }
                break;
            case R.id.iv_night:
                // Toggles first, then passes the new value to the listener. For example, a tap
                // while in day mode stores night mode and calls onNightModeChanged(true).
                setNightMode(!nightMode);
                if(listener!=null) {
                    listener.onNightModeChanged(nightMode);
                }
                break;
            case R.id.iv_setting:
                if(listener!=null) {
                    listener.onSettingClick();
                }
                break;
        }
    }

    public void setBottomMenuAction(BottomMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the three icons and the background together. It does not touch the nightMode flag or
     * the stored setting.
     */
    public void setNightModeStyle(boolean isNightMode) {
        if(isNightMode) {
            ivCategory.setImageResource(R.drawable.ic_book_chapter_night);
            ivNight.setImageResource(R.drawable.ic_book_night_on);
            ivSetting.setImageResource(R.drawable.ic_book_setting_night);
            setBackgroundResource(R.drawable.shape_book_bottom_menu_night);
        } else {
            ivCategory.setImageResource(R.drawable.ic_book_chapter);
            ivNight.setImageResource(R.drawable.ic_book_night_off);
            ivSetting.setImageResource(R.drawable.ic_book_setting);
            setBackgroundResource(R.drawable.shape_book_bottom_menu);
        }
    }


    public interface BottomMenuListener {
        void onNightModeChanged(boolean isNightMode);
        void onCategoryClick();
        void onSettingClick();
    }
}
