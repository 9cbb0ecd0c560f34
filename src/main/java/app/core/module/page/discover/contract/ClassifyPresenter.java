package app.core.module.page.discover.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * What a category page asks of its presenter.
 */
public interface ClassifyPresenter extends BasePresenter {

    /** Loads the first page again. */
    void resetAndLoad();

    /**
     * Loads the page after the last one loaded.
     */
    void loadMore();
}
