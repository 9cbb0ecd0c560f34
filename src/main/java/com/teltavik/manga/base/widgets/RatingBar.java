package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ImageView;

import com.teltavik.manga.R;

/**
 * Five stars showing a score out of 5: full stars, then half a star when the rest is at least
 * one half, then empty stars.
 */
public class RatingBar extends LinearLayout {

    public static final int STARS = 5;
    public float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            addView(new ImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Starts with all stars empty.
        setStar(0);
    }

    public void setStar(float star) {
        // Clamped to 0..5, so out-of-range scores draw all empty or all full.
        this.star = Math.max(0, Math.min(STARS, star));
        for (int i = 0; i < STARS; i++) {
            // For example, 3.7 gives stars 0 to 2 full, star 3 half (rest 0.7), and star 4 empty
            // (rest -0.3).
            float rest = this.star - i;
            ((ImageView) getChildAt(i)).setImageResource(rest >= 1 ? R.drawable.ic_star_full
                    : rest >= 0.5f ? R.drawable.ic_star_half : R.drawable.ic_star_empty);
        }
    }
}
