/*
 * Horizontal RecyclerView that shrinks items as they move away from a fixed center line and
 * reports the item a snap settles on. onAttachedToWindow installs a GravitySnapHelper whose snap
 * listener forwards positions to the listener set through setOnItemSelectedListener, and
 * onDetachedFromWindow unhooks it. On each scroll, onScrolled measures the first child once and
 * caches its size, center line and scale range in the public fields. It then resizes every visible
 * child through its layout params.
 */
package com.teltavik.manga.page.discover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

/**
 * @Description: 横向滑动放大的RecyclerView
 */
public class ScaleInRecyclerView extends RecyclerView {

    public static final String TAG = ScaleInRecyclerView.class.getSimpleName();
    public int itemWidth;
    public int itemHeight;
    /**
     * Smallest scale, used for items at or beyond scaleDistance from centerLine; setMinScale keeps
     * it strictly between 0 and 1.
     */
    public float minScale = 0.8f;
    public float centerLine;
    public float scaleDistance;

    public GravitySnapHelper snapHelper;
    public OnItemSelectedListener itemSelectedListener;

    public ScaleInRecyclerView(Context context) {
        super(context);
    }

    public ScaleInRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleInRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void dispatchItemSelected(int position) {
        if (itemSelectedListener != null) {
            LogUtils.e(TAG, "position:" + position);
            itemSelectedListener.onItemSelected(position);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reports horizontal scrolling as possible in both directions whenever the layout manager
        // is horizontal, even at either end of the list; the cast requires the layout manager to
        // be a LinearLayoutManager or null.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager != null && layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            return true;
        }
        return super.canScrollHorizontally(direction);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // START gravity snaps the nearest item to the leading edge, and the snap listener receives
        // that item's adapter position.
        snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(this);
        snapHelper.setSnapListener((position) -> dispatchItemSelected(position));
    }

    /** Detaches the snap helper, so the next attach can set up a new one. */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Uses the helper created in onAttachedToWindow, so an attach must have run first.
        snapHelper.attachToRecyclerView(null);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Log.e("onScrolled", "" + getChildCount());
        // With no children there is nothing to measure or scale.
        if (getChildCount() == 0)
            return;
        // Measurement runs once, and later scrolls reuse these values while both sizes stay
        // non-zero, so a setMinScale call after this point changes only the per-item formula.
        // Example with minScale 0.8, width 200 and left 0: centerLine = 0 + 80 = 80 and
        // scaleDistance = 100 + 80 = 180.
        if (itemWidth == 0 || itemHeight == 0) {
            View itemView = getChildAt(0);
            itemWidth = itemView.getWidth();
            itemHeight = itemView.getHeight();
            centerLine = itemView.getLeft() + itemWidth * minScale * 1.0f / 2;
            scaleDistance = itemWidth * 1.0f / 2 + itemWidth * minScale * 1.0f / 2;
            Log.e("onScrolled", "mWidth:" + itemWidth + ",mHeight:" + itemHeight + ",mCenterLine:" + centerLine + ",mScaleDistance:" + scaleDistance);
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams itemParams = (MarginLayoutParams) child.getLayoutParams();
            float itemCenterX = child.getLeft() + child.getWidth() * 1.0f / 2;
            float distance = Math.abs(itemCenterX - centerLine);
            float scale = minScale;
            // Scale grows linearly from minScale at scaleDistance to 1 on the center line. With
            // the numbers above, a child centered at 170 is 90 away, so scale = 0.8 + 0.5 × 0.2 =
            // 0.9, giving width 180 and a top margin of 0.1 × itemHeight, so margin plus height
            // stays itemHeight and the bottoms line up.
            if (distance <= scaleDistance) {
                scale = minScale + (1 - distance / scaleDistance) * (1 - minScale);
            }
            Log.e("onScrolled", "scale:" + scale);
            itemParams.width = (int) (itemWidth * scale);
            itemParams.height = (int) (itemHeight * scale);
            itemParams.topMargin = (int) (itemHeight - itemHeight * scale);
            child.setLayoutParams(itemParams);
        }
    }

    public void setMinScale(float scale) {
        // Values outside (0, 1) are ignored and the previous scale is kept.
        if (scale > 0 && scale < 1) {
            minScale = scale;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }


}
