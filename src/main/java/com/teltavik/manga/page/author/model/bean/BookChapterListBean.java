package com.teltavik.manga.page.author.model.bean;

import java.util.ArrayList;

/**
 * The chapters of one of the author's books, in list order.
 */
public class BookChapterListBean {
    private ArrayList<ChapterBean> items;

    /**
     * Returns the list itself, null when never set.
     */
    public ArrayList<ChapterBean> getItems() {
        return items;
    }
}
