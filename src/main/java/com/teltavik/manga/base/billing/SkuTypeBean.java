package com.teltavik.manga.base.billing;

/**
 * One store product id the server offers for a payment type, with the store's sku type for it
 * (for example "inapp" or "subs").
 */
public class SkuTypeBean {
    /**
     * The class has no setters and no constructor, so both fields are null unless they are filled
     * from outside.
     */
    private String productId;
    private String skuType;

    public String getProductId() {
        return productId;
    }

    public String getSkuType() {
        return skuType;
    }
}
