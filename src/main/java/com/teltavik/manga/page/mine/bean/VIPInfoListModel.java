package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One membership product. Price and onceCoinValue are strings, as the store and the server send
 * them; onceCoinValue is the coins the purchase gives at once.
 */
public class VIPInfoListModel implements ViewBean {
    private int type;
    /**
     * GoodsAdapter picks the year product by the substring "year" in this id.
     */
    private String productId;
    private String price;
    private String onceCoinValue;

    public String getOnceCoinValue() {
        return onceCoinValue;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public int getType() {
        return type;
    }
}
