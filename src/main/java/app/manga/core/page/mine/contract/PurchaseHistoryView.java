/*
 * View contract for paged PurchaseHistoryBean records, with one callback for the first page and
 * one for later pages, each carrying whether another page exists.
 */
package app.manga.core.page.mine.contract;

import com.teltavik.manga.page.mine.bean.PurchaseHistoryBean;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

public interface PurchaseHistoryView extends BaseView<PurchaseHistoryPresenter> {
    void onRefreshSuccess(List<PurchaseHistoryBean> data, boolean isHaveNextPage);

    void onLoadMoreSuccess(List<PurchaseHistoryBean> data, boolean isHaveNextPage);
}
