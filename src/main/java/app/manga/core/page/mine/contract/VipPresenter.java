/*
 * Presenter contract for memberships: load VIP products, start a purchase of one VIPInfoListModel
 * from an Activity, and report an error for a payment channel.
 */
package app.manga.core.page.mine.contract;

import android.app.Activity;

import com.teltavik.manga.page.mine.bean.VIPInfoListModel;

import app.manga.core.base.mvp.BasePresenter;

public interface VipPresenter extends BasePresenter {
    void loadVipProducts();

    void purchaseVip(Activity activity, VIPInfoListModel data);

    void onVipError(int payChannel, String msg);
}
