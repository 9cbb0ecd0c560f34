package app.novel.manga.page.author.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * What the author centre asks of its presenter; AuthorWritingContract answers it.
 */
public interface IAuthorWritingPresenter extends BasePresenter {

    void start();

    /**
     * Loads one page of the author's books: at most limit, skipping offset.
     */
    void loadAuthorBooks(int limit, int offset);

    void refresh();

    void resume();

    void reload();

    void verifyEmail();
}
