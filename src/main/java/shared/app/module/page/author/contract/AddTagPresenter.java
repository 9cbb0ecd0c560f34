package shared.app.module.page.author.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * What the tag picker asks of its presenter.
 */
public interface AddTagPresenter extends BasePresenter {

    /**
     * The tags come back through AddTagView.configBookTags.
     */
    void loadTags();
}
