package com.teltavik.manga.page.novel;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.page.novel.widget.BookPageView;

/**
 * Ties the page view to the lifecycle of its screen, so its auto-read timer stops with it.
 */
public class ReaderLifecycle {

    /**
     * The page view's context must be a LifecycleOwner, or this cast throws ClassCastException.
     */
    public static void register(BookPageView pageView) {
        ((LifecycleOwner) pageView.getContext()).getLifecycle().addObserver(pageView);
    }
}
