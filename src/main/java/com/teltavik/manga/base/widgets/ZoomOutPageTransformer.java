package com.teltavik.manga.base.widgets;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Shrinks the pages beside the current one, down to MIN_SCALE one page away.
 */
public class ZoomOutPageTransformer implements ViewPager2.PageTransformer {

    public static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // At position 0 the scale is 1, at ±0.5 it is 0.925, and from ±1 outward it stays at
        // MIN_SCALE.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
