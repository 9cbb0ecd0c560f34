package com.reader.core.page.novel.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * Loads the books offered instead of one that is gone.
 */
public interface NotFoundBookPresenterBase extends BasePresenter {

    /**
     * bookId is a String here, unlike the int ids the other book presenters take.
     */
    void loadRecommend(String bookId);
}
