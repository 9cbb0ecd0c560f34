package app.core.common.page.mine.contract;

import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

/**
 * View callbacks of the mine tab: its banners and the unread message count.
 */
public interface MineView extends BaseView<MineContract> {
    void showBanners(List<DiscoverBannerBean> list);

    /**
     * count is the number of unread messages; 0 means every message is read.
     */
    void refreshNoReadMessageCount(int count);
}
