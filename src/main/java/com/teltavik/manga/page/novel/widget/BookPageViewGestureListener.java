/*
 * Turns the taps and flings detected by BookPageView into page moves. Slide mode jumps directly
 * and reports the new page through onPageSelected. Horizontal mode smooth-scrolls on a tap and
 * lets the view's scroll callbacks report the change. At the first or last page it reports
 * onPageEnd instead, and while auto reading is on any tap opens the speed setter.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.view.View;

public class BookPageViewGestureListener extends
        BookPageView.PageGestureListener {

    private final BookPageView pageView;

    public BookPageViewGestureListener(
            BookPageView pageView, Context context) {
        // Qualified superclass call, needed because PageGestureListener is an inner class: it
        // binds the listener to this particular page view.
        pageView.super(context);
        this.pageView = pageView;
    }


    @Override
    public void onCenterTapped(View child, int position) {
        if (pageView
                .getOnPageEventListener() != null) {
            pageView
                    .getOnPageEventListener()
                    .onCenter();
        }
    }

    @Override
    public void onNextPageTapped(View child, int position) {
        if (pageView.getAdapter() == null) {
            return;
        }
        // Only slide and horizontal modes move on a tap. Vertical and simulation taps away from
        // the last page do nothing here. On the last page every mode reports a forward end.
        if (position <
                pageView.getAdapter()
                        .getItemCount() - 1) {
            if (BookPageView
                    .PAGE_MODE_SLIDE == pageView
                    .getPageMode()) {
                // The jump goes through the view's overridden scrollToPosition, which updates
                // selectedPosition before the listener hears of the new page.
                pageView.scrollToPosition(
                        position +
                                1);
                selectPage(position + 1, true);
            } else if (BookPageView
                    .PAGE_MODE_HORIZONTAL ==
                    pageView.getPageMode()) {
                // The smooth scroll ends in the idle state, where onScrollStateChanged updates
                // selectedPosition and reports onPageChanged.
                pageView.smoothScrollToPosition(position +
                        1);
            }
        } else {
            if (pageView
                    .getOnPageEventListener() != null) {
                pageView.getOnPageEventListener()
                        .onPageEnd(position,
                                true);
            }
        }
    }

    @Override
    public void onPreviousPageTapped(
            View child, int position) {
        // Position 0 reports a backward end in every mode, and unlike the next-page tap this path
        // does not check for a missing adapter.
        if (position > 0) {
            if (BookPageView
                    .PAGE_MODE_SLIDE == pageView
                    .getPageMode()) {
                pageView.scrollToPosition(
                        position -
                                1);
                selectPage(position - 1, false);
            } else if (BookPageView
                    .PAGE_MODE_HORIZONTAL ==
                    pageView.getPageMode()) {
                pageView.smoothScrollToPosition(position -
                        1);
            }
        } else {
            if (pageView
                    .getOnPageEventListener() != null) {
                pageView.getOnPageEventListener()
                        .onPageEnd(position,
                                false);
            }
        }
    }

    @Override
    public void onNextPageScrolled(
            View child, int position) {
        // Flings only move pages in slide mode, whose layout manager blocks dragging. In other
        // modes the RecyclerView scroll and the snap helper move the page.
        if (BookPageView
                .PAGE_MODE_SLIDE == pageView
                .getPageMode()) {
            if (pageView.getAdapter()
                    == null) {
                return;
            }
            if (position <
                    pageView.getAdapter()
                            .getItemCount() -
                            1) {
                if (BookPageView
                        .PAGE_MODE_SLIDE == pageView
                        .getPageMode()) {
                    pageView.scrollToPosition(
                            position +
                                    1);
                    selectPage(position + 1, true);
                }
            } else {
                if (pageView
                        .getOnPageEventListener() != null) {
                    pageView.getOnPageEventListener()
                            .onPageEnd(position,
                                    true);
                }
            }
        }
    }

    @Override
    public void onPreviousPageScrolled(
            View child, int position) {
        if (BookPageView
                .PAGE_MODE_SLIDE == pageView
                .getPageMode()) {
            if (pageView.getAdapter()
                    == null) {
                return;
            }
            if (position > 0) {
                if (BookPageView
                        .PAGE_MODE_SLIDE == pageView
                        .getPageMode()) {
                    pageView.scrollToPosition(
                            position -
                                    1);
                    selectPage(position - 1, false);
                }
            } else {
                if (pageView
                        .getOnPageEventListener() != null) {
                    pageView.getOnPageEventListener()
                            .onPageEnd(position,
                                    false);
                }
            }
        }
    }

    /** A slide-mode jump tells the page listener itself, since no scroll reports it. */
    private void selectPage(int position, boolean isNext) {
        if (pageView.getOnPageEventListener() != null) {
            pageView.getOnPageEventListener().onPageSelected(position, isNext);
        }
    }

    @Override
    public boolean onTouchIntercept(View child, int position) {
        // While auto reading, every tap outside a holder's own handling opens the speed setter and
        // is consumed, so no page turn happens.
        if (pageView.isAutoReadEnabled()) {
            pageView.showScrollSpeedSetter();
            return true;
        }
        return false;
    }
}
