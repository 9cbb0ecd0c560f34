/*
 * Receives a loaded catalogue from its presenter through bookCatalogData, its only declared call.
 */
package com.reader.core.page.novel.contract;

import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;

import app.manga.core.base.mvp.BaseView;

/**
 * Shows a book's catalogue.
 */
public interface BookCatalogView extends BaseView<BookCatalogPresenterBase> {

    void bookCatalogData(BookDetailCataloguesBean catalogue);
}
