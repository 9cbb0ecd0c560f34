/*
 * Carries one product for display: an id, a type with its display name, a price, and integer coin,
 * bonus and percent values. It has only plain getters and setters and no derived fields.
 */
package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class BookProductBean implements ViewBean {
    private int type;
    /**
     * The price is kept as a String, while coinValue and bonusValue are ints, so any arithmetic on
     * the price needs parsing first.
     */
    private String price;
    private int coinValue;
    private int bonusValue;
    private String productId;
    private int percent;
    private String typeName;

    public int getBonusValue() {
        return bonusValue;
    }

    public int getCoinValue() {
        return coinValue;
    }

    public int getPercent() {
        return percent;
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

    public String getTypeName() {
        return typeName;
    }

    public void setBonusValue(int bonusValue) {
        this.bonusValue = bonusValue;
    }

    public void setCoinValue(int coinValue) {
        this.coinValue = coinValue;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
