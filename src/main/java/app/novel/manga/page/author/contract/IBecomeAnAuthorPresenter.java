package app.novel.manga.page.author.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * The become-an-author screen's presenter; BecomeAnAuthorContract is its contract.
 */
public interface IBecomeAnAuthorPresenter extends BasePresenter {
}
