package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * Unlock settings of one book for the user: whether the next chapters unlock by themselves.
 */
public class BookUnlockBean implements ViewBean {
    private boolean autoUnlock;

    public boolean isAutoUnlock() {
        return autoUnlock;
    }

    /**
     * The value can be set after loading, so a held copy may differ from what the server last
     * sent.
     */
    public void setAutoUnlock(boolean autoUnlock) {
        this.autoUnlock = autoUnlock;
    }
}
