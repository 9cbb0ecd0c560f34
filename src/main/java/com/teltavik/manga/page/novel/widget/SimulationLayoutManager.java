package com.teltavik.manga.page.novel.widget;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout of the simulation (page curl) mode: one page of pageWidth x pageHeight at a time,
 * side by side, turned by the page view's snap helper.
 */
public class SimulationLayoutManager extends LinearLayoutManager {

    public BookPageView pageView;
    public final int pageWidth;
    public final int pageHeight;

    public SimulationLayoutManager(BookPageView pageView, int pageWidth, int pageHeight) {
        // Horizontal and not reversed, so each page sits to the right of the one before.
        super(pageView.getContext(), HORIZONTAL, false);
        this.pageView = pageView;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
    }

    /** Lays the pages out again, after their content changed. */
    public void refresh() {
        requestLayout();
    }

    /** Leaves the page view, which then uses its linear layout. */
    public void release() {
        if (pageView != null) {
            // The draw callback is cleared, and pageView is dropped, so a second call does
            // nothing.
            pageView.setDispatchDrawCallBack(null);
        }
        pageView = null;
    }
}
