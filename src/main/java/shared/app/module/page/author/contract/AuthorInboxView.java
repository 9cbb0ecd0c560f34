package shared.app.module.page.author.contract;

import app.manga.core.base.mvp.BaseView;

import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.List;

/**
 * Author inbox callbacks; hasMore is true when a full page came back.
 */
public interface AuthorInboxView extends BaseView<AuthorInboxContract> {

    /**
     * Replaces the list with the first page. When hasMore is false, loadMore has nothing left to
     * fetch.
     */
    void onRefreshSuccess(List<MessageBean> items, boolean hasMore);

    void onLoadMoreSuccess(List<MessageBean> items, boolean hasMore);

    void onDeleteMessageSuccess(List<Integer> ids);

    void checkNotifySetting(boolean enabled);
}
