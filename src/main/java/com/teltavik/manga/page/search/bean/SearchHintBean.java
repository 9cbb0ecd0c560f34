package com.teltavik.manga.page.search.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One suggestion shown while typing: the words to search and the search type they belong to
 * (1 and 2 are tag searches, sent with a leading "#").
 */
public class SearchHintBean implements ViewBean {
    private String keyWord;
    private int type;

    /**
     * May be null; this class gives the field no default.
     */
    public String getKeyWord() {
        return keyWord;
    }

    public int getType() {
        return type;
    }
}
