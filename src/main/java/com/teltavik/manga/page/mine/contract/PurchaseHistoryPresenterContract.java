package com.teltavik.manga.page.mine.contract;

import app.manga.core.page.mine.contract.PurchaseHistoryPresenter;

/**
 * The purchase history presenter.
 */
public interface PurchaseHistoryPresenterContract extends PurchaseHistoryPresenter {
}
