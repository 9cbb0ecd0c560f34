package com.teltavik.reader.feature.read.view;

import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.bean.ReadTaskBean;
import com.teltavik.reader.feature.read.page.ChapterLoadResult;

import app.manga.core.base.mvp.BaseView;

/**
 * The reading screen as ReadBookPresenter drives it.
 */
public interface ReadBookView extends BaseView<Object> {

    /**
     * The book's details, apart from its chapters.
     */
    void onLoadBookDetailSuccess(BookDetailsBean bookDetail);

    /** A chapter window to show from its start (or the saved position). */
    void onLoadInitialSuccess(ChapterLoadResult result);

    /** The window moved or filled in; the page on screen stays where it is. */
    void onLoadMoreSuccess(ChapterLoadResult result);

    /** The pages were split again (text settings or page mode changed). */
    void onRebuildSuccess(ChapterLoadResult result);

    /**
     * chapter is the chapter just unlocked.
     */
    void unlockSuccess(int chapter);

    /**
     * Auto-unlock was turned on or off.
     */
    void switchAutoUnlockSuccess();

    /**
     * Whether the bonus is used for unlocking.
     */
    void isUseBonusUnlock(Boolean isBonusUnlock);

    void onFreePassCard(PassCard card);

    /**
     * The result of adding this book to the library.
     */
    void addToLibrarySuccess(AddBookshelf result);

    void doneReadTask(ReadTaskBean task);

    /**
     * The order made before a payment; the later payment callbacks carry its id.
     */
    void onOrderId(String orderId);

    void onGooglePaySuccess(String orderId);

    void onGooglePayCancel();
}
