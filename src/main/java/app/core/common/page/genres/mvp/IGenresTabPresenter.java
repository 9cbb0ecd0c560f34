package app.core.common.page.genres.mvp;

import app.manga.core.base.mvp.BasePresenter;

/**
 * What the genres tab asks of its presenter.
 */
public interface IGenresTabPresenter extends BasePresenter {

    void loadTags();

    void submitFeedback(String content);
}
