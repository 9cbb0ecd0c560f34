/*
 * View contract receiving a loaded BikiniBottomBean payment result, with ProductPresenter as its
 * presenter type.
 */
package app.manga.core.page.mine.contract;

import com.teltavik.manga.page.mine.bean.BikiniBottomBean;

import app.manga.core.base.mvp.BaseView;

public interface PaymentView extends BaseView<ProductPresenter> {
    void loadPaymentSuccess(BikiniBottomBean data);
}
