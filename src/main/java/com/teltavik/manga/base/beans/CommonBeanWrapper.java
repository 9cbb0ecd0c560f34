package com.teltavik.manga.base.beans;

import java.util.List;

/**
 * One page of a list answer: the items of this page and the total the server counts. Callers read
 * items directly; it may be null when the server sends no list.
 */
public class CommonBeanWrapper<T> {
    public List<T> items;
    /**
     * The total counts all pages, so it can exceed the size of this page's items.
     */
    public int total;

    public List<T> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
