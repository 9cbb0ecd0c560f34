package app.manga.core.base.mvp;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of every presenter: it observes the lifecycle of the screen that attaches it.
 */
public interface BasePresenter extends DefaultLifecycleObserver {

    /**
     * Ties the presenter to the owner's lifecycle, so its onCreate/onDestroy hooks run with it.
     */
    default void attachView(LifecycleOwner owner) {
        // An observer added late still receives the events it missed, up to the current state.
        // Adding the same presenter twice has no effect.
        owner.getLifecycle().addObserver(this);
    }

    /** Ends what the presenter still holds; a presenter without such requests keeps this default. */
    default void release() {
    }

    /**
     * Loads what the screen shows first; presenters with something to load override it.
     */
    default void loadData() {
    }
}
