package app.core.module.page.discover.contract;

import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

/**
 * The books of one category or tag, page by page. The flag is true when a full page came, so
 * another may follow.
 */
public interface ClassifyDetailView extends BaseView<ClassifyPresenter> {

    /**
     * Answers resetAndLoad with the first page.
     */
    void onRefreshSuccess(List<DiscoverItemBean> items, boolean noMore);

    /**
     * Answers loadMore with the following page.
     */
    void onLoadMoreSuccess(List<DiscoverItemBean> items, boolean noMore);
}
