/*
 * View contract that displays a list of DiscoverBannerBean banners and refreshes an unread-message
 * count for a given scene number.
 */
package app.manga.core.page.mine.contract;

import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

public interface BannerView extends BaseView<ReadHistoryPresenter> {
    void showBanners(List<DiscoverBannerBean> data);

    void refreshNoReadMessageCount(int scene);
}
