package com.teltavik.manga.page.mine.contract;

import app.manga.core.page.mine.contract.PurchaseHistoryPresenter;

/**
 * The purchase history presenter: showLoading loads the first page, hideLoading the next one.
 */
public interface PurchaseHistoryPresenterContract extends PurchaseHistoryPresenter {
}
