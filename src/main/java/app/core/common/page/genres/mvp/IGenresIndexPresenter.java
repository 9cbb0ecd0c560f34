package app.core.common.page.genres.mvp;

import app.manga.core.base.mvp.BasePresenter;

/**
 * What a genre tag page asks of its presenter.
 */
public interface IGenresIndexPresenter extends BasePresenter {

    void refresh();

    void loadMore();
}
