/*
 * Binds each recommended book's name into a row inflated from item_read_last_recommend; the other
 * fields of the item are not shown.
 */
package com.teltavik.manga.ui.reader.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

/**
 * The books recommended after a book's last chapter, in a horizontal row.
 */
public class RecommendAdapter extends BaseQuickAdapter<LastReadRecommend.LastReadRecommendItem, BaseViewHolder> {

    public RecommendAdapter() {
        // No list is passed here, so the adapter shows nothing until the caller hands it data
        // through BaseQuickAdapter.
        super(R.layout.item_read_last_recommend);
    }

    @Override
    protected void convert(BaseViewHolder holder, LastReadRecommend.LastReadRecommendItem item) {
        holder.setText(R.id.tv_book_name, item.getBookName());
    }
}
