package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

/**
 * The catalogue of one book, chapters in reading order; the list may be null or empty.
 */
public class BookDetailCataloguesBean implements ViewBean {
    private List<CataloguesBean> catalogues;

    /**
     * Returns the held list as it is, so callers must check for null.
     */
    public List<CataloguesBean> getCatalogues() {
        return catalogues;
    }
}
