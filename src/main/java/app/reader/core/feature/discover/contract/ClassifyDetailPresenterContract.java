package app.reader.core.feature.discover.contract;

import app.core.module.page.discover.contract.ClassifyPresenter;

/**
 * The category page presenter's own side of ClassifyPresenter.
 */
public interface ClassifyDetailPresenterContract extends ClassifyPresenter {

    /** Shows the loading state and loads the first page. */
    void refresh();
}
