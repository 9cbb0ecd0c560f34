package app.core.module.page.discover.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * The category tabs page's presenter; the page has none of its own work (its tabs come with it).
 */
public interface CategoryPresenter extends BasePresenter {
}
