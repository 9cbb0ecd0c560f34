package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

/**
 * Books recommended next to a book (after its last chapter, on its detail page, or when it is
 * gone).
 */
public class LastReadRecommend implements ViewBean {
    private List<LastReadRecommendItem> items;

    /**
     * This may be null, so callers must handle null as well as an empty list.
     */
    public List<LastReadRecommendItem> getItems() {
        return items;
    }

    /**
     * One recommended book; tags may be null.
     */
    public static class LastReadRecommendItem implements ViewBean {
        private int bookId;
        private String bookName;
        private String authorName;
        private String intro;
        private List<BookDetailsBean.TagsBean> tags;

        public String getAuthorName() {
            return authorName;
        }

        public int getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getIntro() {
            return intro;
        }

        public List<BookDetailsBean.TagsBean> getTags() {
            return tags;
        }
    }
}
