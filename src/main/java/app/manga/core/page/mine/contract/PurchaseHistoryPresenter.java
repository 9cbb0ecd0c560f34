package app.manga.core.page.mine.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * Presenter contract exposing loading indicator control.
 */
public interface PurchaseHistoryPresenter extends BasePresenter {
    void showLoading();

    void hideLoading();
}
