package app.core.common.page.mine.contract;

import app.manga.core.page.mine.contract.PaymentView;

/**
 * A screen that shows the payment channels the server switches on.
 */
public interface BikiniBottomView extends PaymentView {
}
