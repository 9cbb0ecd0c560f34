package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * The daily coin award of a member; coinsValue is 0 when there is nothing to collect today.
 */
public class DayCoinsModel implements ViewBean {
    /**
     * A count of coins. Any value above 0 is the amount to collect.
     */
    private int coinsValue;

    public int getCoinsValue() {
        return coinsValue;
    }
}
