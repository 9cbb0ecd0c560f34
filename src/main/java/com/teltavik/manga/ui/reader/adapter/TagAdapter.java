/*
 * Binds each tag's name into a row inflated from item_book_tag, starting from the list given to
 * the constructor. BaseQuickAdapter inflates, recycles and holds that list.
 */
package com.teltavik.manga.ui.reader.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;

import java.util.List;

/**
 * A book's tags as chips.
 */
public class TagAdapter extends BaseQuickAdapter<BookDetailsBean.TagsBean, BaseViewHolder> {

    public TagAdapter(List<BookDetailsBean.TagsBean> data) {
        super(R.layout.item_book_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookDetailsBean.TagsBean item) {
        // Only the tag name is read from the bean.
        holder.setText(R.id.tv_tag, item.getTagName());
    }
}
