package com.reader.core.page.novel.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * Loads a book's catalogue with each chapter's lock state.
 */
public interface BookCatalogPresenterBase extends BasePresenter {

    /**
     * The result comes back through BookCatalogView.bookCatalogData.
     */
    void loadCatalog(int bookId);
}
