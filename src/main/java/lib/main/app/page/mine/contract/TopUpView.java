package lib.main.app.page.mine.contract;

import app.core.common.page.mine.contract.BikiniBottomView;
import app.manga.core.page.mine.contract.ProductView;

/**
 * The top-up screen: products, payment channels and the outcome of a payment.
 */
public interface TopUpView extends ProductView, BikiniBottomView {
    /** Hides the loading shown while a third-party order is prepared. */
    void setPayLoadingGone();
}
