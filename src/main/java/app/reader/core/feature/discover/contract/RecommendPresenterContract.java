package app.reader.core.feature.discover.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * What the recommendation page asks of its presenter.
 */
public interface RecommendPresenterContract extends BasePresenter {

    void loadRecommendData();

    /**
     * bookId is the book's id, not its row position in RecommendAdapter.
     */
    void addToLibrary(int bookId);
}
