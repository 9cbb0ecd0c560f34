/*
 * Semi-transparent overlay that teaches the page gestures. setGuideType shows it and picks which
 * hints appear. Lifting a finger hides it and clears the stored tip flag for that orientation, so
 * the tip is marked as seen.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.manga.R;

import app.novel.settings.store.BookSettings;

public class BookGuideView extends ConstraintLayout {
    public View prevIcon;
    public View prevText;
    public View prevLine;
    public View nextIcon;
    public View nextText;
    public View nextLine;
    /**
     * The value 2 stands for the vertical guide: that is the case that clears the vertical tip
     * flag. Any other value is treated as horizontal.
     */
    public int guideType;

    public BookGuideView(Context context) {
        super(context);
        initView(context);
    }

    public BookGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTopPadding(int topPadding) {
        setPadding(0, topPadding, 0, 0);
    }

    /**
     * Also makes the overlay visible. Type 2 hides all six prev and next hint views, and every
     * other value shows them.
     */
    public void setGuideType(int guideType) {
        this.guideType = guideType;
        setVisibility(VISIBLE);
        if(2 == guideType) {
            prevIcon.setVisibility(GONE);
            prevText.setVisibility(GONE);
            prevLine.setVisibility(GONE);
            nextIcon.setVisibility(GONE);
            nextText.setVisibility(GONE);
            nextLine.setVisibility(GONE);
        } else {
            prevIcon.setVisibility(VISIBLE);
            prevText.setVisibility(VISIBLE);
            prevLine.setVisibility(VISIBLE);
            nextIcon.setVisibility(VISIBLE);
            nextText.setVisibility(VISIBLE);
            nextLine.setVisibility(VISIBLE);
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_book_guide_view, this);
        setBackgroundColor(getResources().getColor(R.color.transparent_70));
        prevIcon = findViewById(R.id.iv_prev);
        prevText = findViewById(R.id.tv_prev);
        prevLine = findViewById(R.id.iv_line_prev);
        nextIcon = findViewById(R.id.iv_next);
        nextText = findViewById(R.id.tv_next);
        nextLine = findViewById(R.id.iv_line_next);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift dismisses it. Down and move events are consumed but change nothing.
        if(MotionEvent.ACTION_UP == event.getAction()) {
            setVisibility(GONE);
            // Uses the guideType from the last setGuideType call. If setGuideType was never
            // called, the type is 0 and the horizontal flag is cleared.
            if(2 == guideType) {
                BookSettings.getInstance().setVerticalGuideTips(false);
            } else {
                BookSettings.getInstance().setHorizontalGuideTips(false);
            }
        }
        return true;
    }
}
