/*
 * View contract receiving paged MessageBean notices, with one callback for the first page and one
 * for later pages, each with a has-next-page flag.
 */
package app.manga.core.page.mine.contract;

import com.teltavik.manga.page.mine.bean.MessageBean;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

public interface NoticeListView extends BaseView<Object> {
    void onRefreshSuccess(List<MessageBean> data, boolean isHaveNextPage);

    void onLoadMoreSuccess(List<MessageBean> data, boolean isHaveNextPage);
}
