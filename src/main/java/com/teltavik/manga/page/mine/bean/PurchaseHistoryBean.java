package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One membership purchase: what was bought, its price and when (milliseconds).
 */
public class PurchaseHistoryBean implements ViewBean {
    private String productName;
    /**
     * A string shown as is with "$" in front; nothing here does arithmetic on it.
     */
    private String price;
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }
}
