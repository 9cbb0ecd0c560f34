package lib.main.app.page.mine.contract;

import app.manga.core.page.mine.contract.ProductPresenter;

/**
 * The top-up presenter: products by channel, orders for third-party channels, pay-fail feedback.
 */
public interface TopUpContract extends ProductPresenter {
}
