// Stand-in for BannerViewPager (com.zhpan), which is not served here:
// dots drawn from two drawables.
package com.zhpan.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhpan.indicator.base.IIndicator;

/**
 * Keeps its drawables, gap, page count and current page; it draws nothing here.
 */
public class DrawableIndicator extends View implements IIndicator {
    private int normalDrawable;
    private int checkedDrawable;
    private int gap;
    private int pageSize;
    private int current;

    public DrawableIndicator(Context context) {
        super(context);
    }

    public DrawableIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableIndicator setIndicatorDrawable(int normalDrawable, int checkedDrawable) {
        this.normalDrawable = normalDrawable;
        this.checkedDrawable = checkedDrawable;
        return this;
    }

    public DrawableIndicator setIndicatorGap(int gap) {
        this.gap = gap;
        return this;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
    }
}
