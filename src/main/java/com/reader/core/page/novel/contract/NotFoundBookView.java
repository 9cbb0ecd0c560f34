package com.reader.core.page.novel.contract;

import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import java.util.List;

import app.manga.core.base.mvp.BaseView;

/**
 * The page shown for a book that is gone: it offers other books.
 */
public interface NotFoundBookView extends BaseView<NotFoundBookPresenterBase> {

    /**
     * The books offered in place of the missing one, as loaded by loadRecommend.
     */
    void loadRecommendSuccess(List<LastReadRecommend.LastReadRecommendItem> items);
}
