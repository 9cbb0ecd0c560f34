package com.reader.core.page.novel.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * Loads the batch unlock options of a book and unlocks one of them.
 */
public interface BatchUnlockPresenter extends BasePresenter {

    void loadProduct();

    void setAutoUnlock(int bookId, boolean isAuto);

    /**
     * Loads this book's options from chapterIndex on; the view receives them through
     * showBatchUnlockList.
     */
    void loadBatchUnlockList(int bookId, int chapterIndex);

    /**
     * Unlocks from chapter store on: unlockType is the option's unlockChapterNum, coins its price.
     */
    void batchUnlock(int bookId, int store, int unlockType, int coins);
}
