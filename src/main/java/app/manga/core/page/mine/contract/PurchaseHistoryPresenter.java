package app.manga.core.page.mine.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * Presenter contract paging through the purchase history.
 */
public interface PurchaseHistoryPresenter extends BasePresenter {
    void loadFirstPage();

    void loadNextPage();
}
