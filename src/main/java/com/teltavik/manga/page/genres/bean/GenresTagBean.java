package com.teltavik.manga.page.genres.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One genre tab: cid is the tag's id and type the kind of tag, both passed on to the book list.
 */
public class GenresTagBean implements ViewBean {
    private int cid;
    private String name;
    private int type;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    /**
     * Passed to the book list together with cid; the two together select its books.
     */
    public int getType() {
        return type;
    }
}
