package com.teltavik.manga.page.library.bean;

import java.util.List;

/**
 * Books suggested on the library page for one book type.
 */
public class GuessData {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One suggested book.
     */
    public static class ItemsBean {
        private int bookId;

        public int getBookId() {
            return bookId;
        }
    }
}
