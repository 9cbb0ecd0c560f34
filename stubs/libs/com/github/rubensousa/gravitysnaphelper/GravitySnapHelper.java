// Stand-in for GravitySnapHelper (com.github.rubensousa.gravitysnaphelper), which is not served
// here: a snap helper that reports the position it snapped to.
package com.github.rubensousa.gravitysnaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps like LinearSnapHelper (the gravity is kept but not used here) and, when a scroll settles,
 * tells the listener the position of the snapped item.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    private final int gravity;
    private SnapListener listener;
    private RecyclerView recyclerView;

    /** Told of the position a scroll settled on. */
    public interface SnapListener {
        void onSnap(int position);
    }

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public void setSnapListener(SnapListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        notifySnap();
                    }
                }
            });
        }
    }

    private void notifySnap() {
        if (listener == null || recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        View snapped = findSnapView(recyclerView.getLayoutManager());
        if (snapped != null) {
            int position = recyclerView.getChildAdapterPosition(snapped);
            if (position != RecyclerView.NO_POSITION) {
                listener.onSnap(position);
            }
        }
    }
}
