package com.teltavik.manga.base.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * The store orders not yet verified by the server, kept on the device so they can be retried.
 */
public class NoPayOrdersBeans {
    /**
     * Starts as an empty list, not null, so callers can iterate or add to it without a null check.
     */
    public List<NoPayOrdersBean> noPayOrdersBeanList = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so changes made through it change this object.
     */
    public List<NoPayOrdersBean> getNoPayOrdersBeanList() {
        return noPayOrdersBeanList;
    }

    /**
     * One order: its product and, once the store has charged it, the purchase token.
     */
    public static class NoPayOrdersBean {
        public String orderNo;
        public String productId;
        /** 1 coins (a store item that is consumed), 2 VIP (a subscription). */
        public int type;
        public String price;
        public String purchaseToken;
    }
}
