/*
 * View contract for a paged list of AutoUnlockConfigBean, with separate callbacks for the first
 * page and later pages, each carrying a has-next-page flag, plus a per-book confirmation after a
 * switch.
 */
package app.manga.core.page.mine.contract;

import com.teltavik.manga.page.mine.bean.AutoUnlockConfigBean;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

public interface AutoUnlockView extends BaseView<AutoUnlockPresenter> {
    void onRefreshSuccess(List<AutoUnlockConfigBean> data, boolean isHaveNextPage);

    void onLoadMoreSuccess(List<AutoUnlockConfigBean> data, boolean isHaveNextPage);

    void onSwitchAutoUnlockSuccess(int bookId);
}
