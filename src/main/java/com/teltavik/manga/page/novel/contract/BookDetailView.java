package com.teltavik.manga.page.novel.contract;

import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import java.util.List;

import app.manga.core.base.mvp.BaseView;

/**
 * The book detail page: the book (with its neighbours in the banner), its catalogue, similar
 * books, the batch-unlock button and the shelf state.
 */
public interface BookDetailView extends BaseView<BookDetailPresenterBase> {

    /**
     * Each entry is a book; the page receives the book together with its neighbours as one list.
     */
    void bookDetailData(List<BookDetailsBean> bookDetailsList);

    void bookCatalogData(int bookId, BookDetailCataloguesBean catalogue);

    void setRecommend(LastReadRecommend recommend);

    /**
     * The button's isShowOff decides whether the reader's menu shows batch unlock (see
     * BookPageMenu.setBatchUnlockButton).
     */
    void showBatchUnlockButton(BatchUnlockButton unlockButton);

    /** The book was taken off the shelves (or is unknown). */
    void onBookUnshelve();

    void onBookShelfChanged(boolean success, AddBookshelf addBookBean);
}
