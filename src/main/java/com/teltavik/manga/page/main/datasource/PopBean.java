package com.teltavik.manga.page.main.datasource;

import java.util.List;

/**
 * The pop windows to show on a page.
 */
public class PopBean {
    /**
     * getItems can return null, and setPopWindow treats null and an empty list alike.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One pop window: its id, the image to show and the scheme link a tap opens.
     */
    public static class ItemsBean {
        private int id;
        private String img;
        /**
         * The scheme link SchemeRouter opens on a tap.
         */
        private String cmd;

        public String getCmd() {
            return cmd;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }
    }
}
