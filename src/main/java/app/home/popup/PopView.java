/*
 * View contract that receives pop-up items and shows a welcome-back coin reward. setPopWindow
 * declares two checked exceptions, so its callers must handle malformed URLs and missing digest
 * algorithms.
 */
package app.home.popup;

import com.teltavik.manga.page.main.datasource.PopBean;

import app.manga.core.base.mvp.BaseView;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public interface PopView extends BaseView<PopPresenter> {
    void setPopWindow(List<PopBean.ItemsBean> items) throws MalformedURLException, NoSuchAlgorithmException;

    void showWelcomeBack(int rewardCoins);
}
