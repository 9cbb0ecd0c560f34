/*
 * View contract receiving ProductData to display, an order id, and a Google Pay outcome: success
 * with product and order ids, or cancellation.
 */
package app.manga.core.page.mine.contract;

import com.teltavik.manga.page.mine.bean.ProductData;

import app.manga.core.base.mvp.BaseView;

public interface ProductView extends BaseView<ProductPresenter> {
    void setProductData(ProductData productData);

    void onOrderId(String orderId);

    void onGooglePaySuccess(String productId, String orderId);

    void onGooglePayCancel();



}
