package com.teltavik.manga.base.beans;

import java.util.ArrayList;

/**
 * One page of a list answer, the same shape as CommonBeanWrapper: the page's items and the total.
 * Its callers keep the items as they came (an ArrayList, never null when read through getItems).
 */
public class ListModel<T> {
    /**
     * Starts empty, so an answer without an items field still reads as an empty page.
     */
    public ArrayList<T> items = new ArrayList<>();
    public int total;

    public ArrayList<T> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
