/*
 * Callbacks of the author centre screen, typed on IAuthorWritingPresenter so that
 * AuthorWritingContract presenters fit them. They carry the income rule items, the author's
 * profile, a page of their books and the unread message count.
 */
package shared.app.module.page.author.contract;

import app.manga.core.base.mvp.BaseView;

import app.novel.manga.page.author.contract.IAuthorWritingPresenter;

import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.mine.bean.IncomeRule;

import java.util.List;

/**
 * Author centre callbacks.
 */
public interface AuthorWritingView extends BaseView<IAuthorWritingPresenter> {

    void setIncomeRule(List<IncomeRule.ItemsBean> itemsBeans);

    void setAuthorProfile(AuthorProfile profile);

    void setAuthorList(AuthorBook authorBook);

    void refreshNoReadMessageCount(int count);
}
