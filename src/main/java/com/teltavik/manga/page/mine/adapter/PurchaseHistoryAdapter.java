/*
 * Shows each purchase as its product name, a dollar-prefixed price and a formatted time. setData
 * replaces the list with a first page and addData appends the next one; both record hasMore for
 * the caller's paging.
 */
package com.teltavik.manga.page.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.base.utils.DateUtils;
import com.teltavik.manga.page.mine.bean.PurchaseHistoryBean;

import java.util.List;

/**
 * The account's purchase records, page after page.
 */
public class PurchaseHistoryAdapter extends BaseQuickAdapter<PurchaseHistoryBean, BaseViewHolder> {
    /**
     * Taken from the last setData or addData call; the adapter itself never reads it.
     */
    public boolean hasMore;

    public PurchaseHistoryAdapter() {
        super(R.layout.item_purchase_history);
    }

    /** Replaces the list with the first page. */
    public void setData(List<PurchaseHistoryBean> data, boolean hasMore) {
        this.hasMore = hasMore;
        setList(data);
    }

    /** Appends the next page. */
    public void addData(List<PurchaseHistoryBean> data, boolean hasMore) {
        this.hasMore = hasMore;
        // Calls the library's one-argument addData, not this method, so there is no recursion.
        addData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PurchaseHistoryBean item) {
        // The price string is shown as sent after "$", and createTime is formatted by DateUtils.
        holder.setText(R.id.tv_product_name, item.getProductName())
                .setText(R.id.tv_price, "$" + item.getPrice())
                .setText(R.id.tv_time, DateUtils.format(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
    }
}
