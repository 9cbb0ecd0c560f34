/*
 * Holds the suggested books from one answer as a list of ItemsBean values, each offering id, name,
 * author, cover, intro and score through getters only.
 */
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
        private String bookName;
        private String authorName;
        private String cover;
        private String intro;
        /**
         * Kept as the text received, not parsed into a number.
         */
        private String score;

        public int getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }

        public String getScore() {
            return score;
        }
    }
}
