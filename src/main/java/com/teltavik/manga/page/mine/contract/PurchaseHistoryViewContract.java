package com.teltavik.manga.page.mine.contract;

import app.manga.core.page.mine.contract.PurchaseHistoryView;

/**
 * The purchase history screen.
 */
public interface PurchaseHistoryViewContract extends PurchaseHistoryView {
}
