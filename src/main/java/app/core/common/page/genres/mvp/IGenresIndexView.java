package app.core.common.page.genres.mvp;

import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

/**
 * The books of one genre tag, page by page. The flag is true when a full page came, so another
 * may follow (the page treats it so, whatever its name).
 */
public interface IGenresIndexView extends BaseView<IGenresIndexPresenter> {

    /**
     * A short first page gives false, so no load-more follows it.
     */
    void onRefreshSuccess(List<DiscoverItemBean> books, boolean hasMore);

    void onLoadMoreSuccess(List<DiscoverItemBean> books, boolean hasMore);
}
