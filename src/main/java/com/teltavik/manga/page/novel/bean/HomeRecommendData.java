package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

/**
 * Books to continue reading, shown on the home page in the reverse of the order sent.
 */
public class HomeRecommendData implements ViewBean {
    private List<ItemsBean> items;

    /**
     * Returned in the order sent; reversing is left to the display, so reversing here as well
     * would restore the sent order.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One book: where the user is in it (chapter, progress) and whether it is marked as
     * recommended.
     */
    public static class ItemsBean implements ViewBean {
        private int bookId;
        private String bookName;
        private String cover;
        private int chapter;
        private int progress;
        private boolean isRecommend;
        private List<String> types;

        public int getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public int getChapter() {
            return chapter;
        }

        public String getCover() {
            return cover;
        }

        public int getProgress() {
            return progress;
        }

        public List<String> getTypes() {
            return types;
        }

        /**
         * The doubled "is" follows the field name isRecommend.
         */
        public boolean isIsRecommend() {
            return isRecommend;
        }
    }
}
