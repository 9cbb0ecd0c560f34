package com.teltavik.manga.page.discover.bean;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

/**
 * One page of a discover column. The next page is asked for with the last book's id and this
 * offset, which is null before the first page.
 */
public class ColumnBookInfo implements ViewBean {
    private List<ColumnBookItem> bookInfoItems;
    /**
     * A Double, not a double, so that "no offset yet" (null) is different from 0.
     */
    private Double offset;

    /**
     * May be null. DiscoverListAdapter's append then adds nothing.
     */
    public List<ColumnBookItem> getBookInfoItems() {
        return bookInfoItems;
    }

    public Double getOffset() {
        return offset;
    }

    /**
     * One book of the column; its id is sent as a long.
     */
    public static class ColumnBookItem implements ViewBean {
        /**
         * A long here, while DiscoverItemBean and InnerItems hold an int bookId.
         */
        private long bookId;

        public long getBookId() {
            return bookId;
        }

        private String bookName;
        private String authorName;
        private String intro;
        private String cover;

        public String getBookName() {
            return bookName;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getIntro() {
            return intro;
        }

        public String getCover() {
            return cover;
        }
    }
}
