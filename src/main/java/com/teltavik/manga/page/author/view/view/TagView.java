/*
 * Lays its children out left to right in rows, wrapping to a new row when a child would pass the
 * right padding edge. onMeasure measures the children, then measureTags computes each child's
 * top-left corner into positions and returns the height needed. onLayout only places children at
 * those stored corners, so positions must have been filled by a measure pass for the current
 * children. setChildViews replaces the children, keeping only visible ones, and requests that
 * pass.
 */
package com.teltavik.manga.page.author.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import shared.utils.android.helper.DensityUtils;

import java.util.List;

public class TagView extends ViewGroup {

    public TagPosition[] positions;
    /**
     * Field initializers run after the ViewGroup constructor returns, so getContext is already set
     * here. The gaps are 9dp horizontally and 8dp vertically, converted to pixels.
     */
    public final int horizontalSpacing = DensityUtils.dp2px(getContext(), 9.0F);
    public final int verticalSpacing = DensityUtils.dp2px(getContext(), 8.0F);

    public static class TagPosition {
        public int left;
        public int top;

        public TagPosition(int left, int top) {
            this.left = left;
            this.top = top;
        }
    }

    public TagView(Context context) {
        super(context);
        this.positions = new TagPosition[0];
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.positions = new TagPosition[0];
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.positions = new TagPosition[0];
    }

    public void setChildViews(List<View> dataSet) {
        removeAllViews();

        for (View view : dataSet) {
            if (view.getVisibility() == VISIBLE) {
                addView(view);
            }
        }

        requestLayout();
    }

    /**
     * Example with padding 0, width 200, spacing 9 and 8, and three children 80 wide and 40 high.
     * The first child goes at (0,0) and the second at (89,0), since 89+80+9=178 fits. The third
     * would end at 267, so it wraps to (0,48), and the returned height is 48+40=88. The first
     * child of a row never wraps, even if it is wider than the row. The step down to a new row
     * uses the height of the child that wraps, not the tallest child in the row.
     */
    public final int measureTags(int width) {
        this.positions = new TagPosition[getChildCount()];

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        int top = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (childLeft > getPaddingLeft() && childLeft + child.getMeasuredWidth() + horizontalSpacing > width - getPaddingRight()) {
                childLeft = getPaddingLeft();
                childTop += child.getMeasuredHeight() + verticalSpacing;
            }

            positions[i] = new TagPosition(childLeft, childTop);
            childLeft += child.getMeasuredWidth() + horizontalSpacing;

            // The height comes from the last child only, plus the bottom padding. The top padding
            // is already included because childTop began at it.
            if (i == getChildCount() - 1) {
                top = childTop + child.getMeasuredHeight() + getPaddingBottom();
            }
        }

        return top;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            child.layout(
                    positions[i].left,
                    positions[i].top,
                    positions[i].left + child.getMeasuredWidth(),
                    positions[i].top + child.getMeasuredHeight()
            );
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth;
        int measuredHeight;
        int count = getChildCount();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With no children, positions is left unchanged, which is harmless because onLayout then
        // loops over nothing.
        if (count == 0) {
            measuredWidth = 0;
            measuredHeight = 0;
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            measuredWidth = widthSize;
            measuredHeight = this.measureTags(widthSize);
        } else {
            measuredWidth = widthSize;
            measuredHeight = heightSize;
            // onLayout still needs the tag positions
            this.measureTags(widthSize);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
