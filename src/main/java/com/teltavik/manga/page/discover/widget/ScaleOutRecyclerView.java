/*
 * Horizontal RecyclerView that enlarges items near a fixed center line up to maxScale, while the
 * others keep their natural size, and reports the item a snap settles on. Attaching installs a
 * start-gravity GravitySnapHelper whose snap listener forwards the position to the listener from
 * setOnItemSelectedListener, and detaching unhooks it. onScrolled measures the first child once,
 * then recomputes every visible child's width, height and top margin on each scroll.
 */
package com.teltavik.manga.page.discover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

/**
 * @Description: 横向滑动缩小的RecyclerView
 */
public class ScaleOutRecyclerView extends RecyclerView {
    public static final String TAG = ScaleOutRecyclerView.class.getSimpleName();
    public int itemWidth;
    public int itemHeight;
    /**
     * Largest scale, reached by an item centered on centerLine; setMaxScale accepts any positive
     * value.
     */
    public float maxScale = 1.2f;
    public float centerLine;
    public float scaleDistance;

    public GravitySnapHelper snapHelper;
    public OnItemSelectedListener itemSelectedListener;

    public ScaleOutRecyclerView(Context context) {
        super(context);
    }

    public ScaleOutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleOutRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void dispatchItemSelected(int position) {
        if (itemSelectedListener != null) {
            {
                LogUtils.e(TAG, "position:" + position);
                itemSelectedListener.onItemSelected(position);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(this);
        snapHelper.setSnapListener((position) -> dispatchItemSelected(position));
    }

    /** Detaches the snap helper, so the next attach can set up a new one. */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        snapHelper.attachToRecyclerView(null);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (getChildCount() == 0)
            return;

        // Measured once from whichever child is first at the first scroll. With maxScale 1.2,
        // width 200 and left 0: centerLine = 120 and scaleDistance = 100 + 120 = 220.
        if (itemWidth == 0 || itemHeight == 0) {
            View itemView = getChildAt(0);
            itemWidth = itemView.getWidth();
            itemHeight = itemView.getHeight();
            centerLine = itemView.getLeft() + itemWidth * maxScale * 1.0f / 2;
            scaleDistance = itemWidth * 1.0f / 2 + itemWidth * maxScale * 1.0f / 2;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams itemParams = (MarginLayoutParams) child.getLayoutParams();
            float itemCenterX = child.getLeft() + child.getWidth() * 1.0f / 2;
            float distance = Math.abs(itemCenterX - centerLine);
            float scale = 1;
            // Scale falls linearly from maxScale on the center line to 1 at scaleDistance, and
            // items beyond it keep their natural size. A child 110 away gets 1 + 0.5 × 0.2 = 1.1,
            // so width 220.
            if (distance < scaleDistance) {
                scale = 1 + (1 - distance / scaleDistance) * (maxScale - 1);
            }

            itemParams.width = (int) (itemWidth * scale);
            itemParams.height = (int) (itemHeight * scale);
            // The margin is itemHeight × maxScale minus the new height, so every item's bottom
            // lands on the same line: 0.1 × itemHeight at scale 1.1, and 0.2 × itemHeight at scale
            // 1.
            itemParams.topMargin = (int) (itemHeight * maxScale - itemParams.height);
            child.setLayoutParams(itemParams);
        }
    }

    public void setMaxScale(float scale) {
        // Zero and negative values are ignored.
        if (scale > 0) {
            maxScale = scale;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
