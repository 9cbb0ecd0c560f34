/*
 * View contract for ReadHistoryBean records, with first-page and later-page callbacks carrying a
 * has-next-page flag, plus confirmations for deleting one book and for clearing everything.
 */
package app.manga.core.page.mine.contract;

import com.teltavik.manga.base.db.beans.ReadHistoryBean;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

public interface ReadHistoryView extends BaseView<Object> {
    void onRefreshSuccess(List<ReadHistoryBean> data, boolean isHaveNextPage);

    void onDelReadHistorySuccess(int bookId);

    void onClearReadHistorySuccess();

    void onLoadMoreSuccess(List<ReadHistoryBean> data, boolean isHaveNextPage);
}
