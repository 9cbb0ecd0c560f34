package shared.app.module.page.author.contract;

import app.manga.core.base.mvp.BaseView;

import app.novel.manga.page.author.contract.IBecomeAnAuthorPresenter;

/**
 * Become-an-author screen; it needs only the base callbacks.
 */
public interface BecomeAnAuthorView extends BaseView<IBecomeAnAuthorPresenter> {
}
