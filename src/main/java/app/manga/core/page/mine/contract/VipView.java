/*
 * View contract receiving the membership product list and a Google Pay outcome: success with
 * product and order ids, or cancellation.
 */
package app.manga.core.page.mine.contract;

import com.teltavik.manga.page.mine.bean.VIPInfoListModel;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

public interface VipView extends BaseView<VipPresenter> {
    void setMembershipProduct(List<VIPInfoListModel> data);

    void onGooglePaySuccess(String productId, String orderId);

    void onGooglePayCancel();


}
