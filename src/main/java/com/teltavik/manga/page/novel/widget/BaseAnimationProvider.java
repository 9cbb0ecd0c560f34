/*
 * Holds the shared state of a page-turn animation: view size, current direction, a running flag,
 * and the touch-down and current touch coordinates. Each field is public and also has a plain
 * setter, so callers may use either.
 */
package com.teltavik.manga.page.novel.widget;

import android.graphics.PointF;

public abstract class BaseAnimationProvider {

    public int viewWidth;
    public int viewHeight;

    /**
     * Starts as none until a gesture sets it.
     */
    public Direction direction = Direction.none;
    public boolean running = false;

    public float downX;
    public float downY;
    /**
     * The same PointF is updated in place by setTouchPoint, so any caller holding this reference
     * sees later moves.
     */
    public PointF touchPoint = new PointF();

    public BaseAnimationProvider(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public boolean isRunning() {
        return running;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setRunning(boolean mRunning) {
        this.running = mRunning;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setDownPosition(float downX, float downY) {
        this.downX = downX;
        this.downY = downY;
    }

    public void setTouchPoint(float x, float y) {
        touchPoint.x = x;
        touchPoint.y = y;
    }

    /**
     * IsHorizontal is true for none, next and pre, and false for up and down.
     */
    public enum Direction {
        /**
         * no direction.
         */
        none(true),
        next(true),
        pre(true),

        up(false),
        down(false);

        /**
         * whether side-by-side or up-and-down orientation.
         */
        public final boolean IsHorizontal;

        Direction(boolean isHorizontal) {
            IsHorizontal = isHorizontal;
        }
    }
}
