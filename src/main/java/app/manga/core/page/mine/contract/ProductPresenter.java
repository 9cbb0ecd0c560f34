/*
 * Presenter contract for a product list: select an item by bean and index, report an error message
 * for a payment channel, and show loading for a type.
 */
package app.manga.core.page.mine.contract;

import com.teltavik.manga.page.mine.bean.ProductData;

import app.manga.core.base.mvp.BasePresenter;

public interface ProductPresenter extends BasePresenter {
    void selectProductItem(ProductData.ItemsBean bean, int index);

    void onProductError(int payChannel, String msg);
    void showProductLoading(int type);
}
