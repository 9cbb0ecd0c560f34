package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

/**
 * How authors earn, as a list of rules shown in the author tip dialog.
 */
public class IncomeRule implements ViewBean {
    /**
     * It has no initializer, so it stays null until filled. Rules are shown in list order.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One rule: a title and the text that explains it.
     */
    public static class ItemsBean implements ViewBean {
        private String title;
        private String content;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
