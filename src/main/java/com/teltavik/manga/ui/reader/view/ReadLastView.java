package com.teltavik.manga.ui.reader.view;

import app.manga.core.base.mvp.BaseView;

import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import java.util.List;

/**
 * View of the page after a book's last chapter: the recommendations and the add-to-library result.
 */
public interface ReadLastView extends BaseView {

    /**
     * The books to show after the last chapter.
     */
    void loadLastReadRecommendSuccess(List<LastReadRecommend.LastReadRecommendItem> items);

    /**
     * The result of adding this book to the library.
     */
    void addSelfSuccess(AddBookshelf addBookshelf);
}
