package com.teltavik.manga.page.library.widget.nestrecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An outer list whose last item holds an inner list. Once the outer list is scrolled to its end,
 * drags the inner list can follow go to it, and a fling that the outer list cannot use is passed
 * on to it.
 */
public class NestedRecyclerView extends RecyclerView {

    public ChildRecyclerViewHelper childRecyclerViewHelper;
    /**
     * Y of the last ACTION_DOWN; later moves compare against it to tell the drag direction.
     */
    public float downY;

    /**
     * Names the inner list, or null when there is none.
     */
    public interface ChildRecyclerViewHelper {
        RecyclerView getChildRecyclerView();
    }

    public NestedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildRecyclerViewHelper(ChildRecyclerViewHelper helper) {
        this.childRecyclerViewHelper = helper;
    }

    public RecyclerView childRecyclerView() {
        return childRecyclerViewHelper == null ? null : childRecyclerViewHelper.getChildRecyclerView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !canScrollVertically(1)) {
            RecyclerView child = childRecyclerView();
            // Finger moving up scrolls the inner list on; moving down scrolls it back while it can.
            int direction = e.getY() < downY ? 1 : -1;
            if (child != null && child.isShown() && child.canScrollVertically(direction)) {
                // Not intercepting leaves the move to the inner list's own touch handling.
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        RecyclerView child = childRecyclerView();
        // Only a fling toward the end (positive velocityY) at the outer list's end goes to the
        // inner list, and its result is returned.
        if (velocityY > 0 && !canScrollVertically(1) && child != null && child.isShown()) {
            return child.fling(velocityX, velocityY);
        }
        return super.fling(velocityX, velocityY);
    }
}
