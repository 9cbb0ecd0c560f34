/*
 * View contract for paged MessageBean results, with separate first-page and next-page callbacks
 * carrying a has-next-page flag, and a callback naming the deleted ids.
 */
package app.manga.core.page.mine.contract;

import com.teltavik.manga.page.mine.bean.MessageBean;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

public interface MessageView extends BaseView<Object> {
    void onRefreshSuccess(List<MessageBean> messageBeans, boolean isHaveNextPage);

    void onLoadMoreSuccess(List<MessageBean> messageBeans, boolean isHaveNextPage);

    void onDeleteMessageSuccess(List<Integer> ids);
}
