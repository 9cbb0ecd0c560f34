package com.teltavik.manga.page.novel.contract;

import com.teltavik.manga.page.discover.bean.CategoryTagBean;

import java.util.List;

import app.manga.core.base.mvp.BasePresenter;

/**
 * Loads what the book detail page shows and changes the book's shelf state.
 */
public interface BookDetailPresenterBase extends BasePresenter {

    void loadData();

    void release();

    /**
     * Ids are Strings here but ints for loadCatalogues and loadBatchUnlockButton.
     */
    void addToBookshelf(String id);

    void removeFromBookshelf(String id);

    /** Category tags first, then the book details. */
    void loadCategoryTags(String bookId);

    void loadBookDetails(String id);

    void loadRecommend(String bookId);

    void loadCatalogues(int id);

    void loadBatchUnlockButton(int bookId);

    /** Checks whether the book is still on the shelves. */
    void checkBookStatus(String bookId);

    /** The category tags loaded with the book, or null. */
    List<CategoryTagBean> getCategoryTags();
}
