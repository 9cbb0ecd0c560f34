package com.teltavik.manga.base.order;

import com.blankj.utilcode.util.GsonUtils;
import com.teltavik.manga.base.billing.NoPayOrdersBeans;
import com.teltavik.manga.base.utils.SpUtils;

/**
 * The saved list of store orders that the server has not verified yet.
 */
public class PayOrderCache {

    /**
     * The key in the app's preferences file. Its value holds the whole list as one JSON string.
     */
    public static final String KEY = "no_pay_orders";

    /** The saved orders; null when none were ever saved. */
    public static NoPayOrdersBeans getNoPayOrders() {
        // With nothing saved this returns null, not an empty list, so callers must check for null.
        String json = SpUtils.getString(KEY, "");
        return json.isEmpty() ? null : GsonUtils.fromJson(json, NoPayOrdersBeans.class);
    }

    /** Adds the order, or replaces the saved one with its number. */
    public static void save(NoPayOrdersBeans.NoPayOrdersBean order) {
        NoPayOrdersBeans orders = getNoPayOrders();
        if (orders == null) {
            orders = new NoPayOrdersBeans();
        }
        // Removing before adding keeps at most one order per number. A replaced order moves to the
        // end of the list.
        orders.noPayOrdersBeanList.removeIf(saved -> saved.orderNo.equals(order.orderNo));
        orders.noPayOrdersBeanList.add(order);
        SpUtils.put(KEY, GsonUtils.toJson(orders));
    }

    /**
     * The saved order with this number, or null when none matches or nothing was saved.
     */
    public static NoPayOrdersBeans.NoPayOrdersBean find(String orderNo) {
        NoPayOrdersBeans orders = getNoPayOrders();
        if (orders != null) {
            for (NoPayOrdersBeans.NoPayOrdersBean order : orders.noPayOrdersBeanList) {
                if (order.orderNo.equals(orderNo)) {
                    return order;
                }
            }
        }
        return null;
    }

    public static void remove(String orderNo) {
        NoPayOrdersBeans orders = getNoPayOrders();
        // When no list was ever saved, nothing is written. An unknown number still rewrites the
        // list unchanged.
        if (orders != null) {
            orders.noPayOrdersBeanList.removeIf(saved -> saved.orderNo.equals(orderNo));
            SpUtils.put(KEY, GsonUtils.toJson(orders));
        }
    }
}
