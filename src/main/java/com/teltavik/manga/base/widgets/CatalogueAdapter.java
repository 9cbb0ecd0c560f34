/*
 * Binds each chapter of a book to one item_chapter row; BaseQuickAdapter inflates the row and
 * calls convert once per item shown.
 */
package com.teltavik.manga.base.widgets;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.CataloguesBean;

/**
 * A book's chapters; a locked chapter shows its lock and is greyed.
 */
public class CatalogueAdapter extends BaseQuickAdapter<CataloguesBean, BaseViewHolder> {

    public CatalogueAdapter() {
        super(R.layout.item_chapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, CataloguesBean item) {
        // isFree sets both colour and lock: a free chapter gets chapter_free with its lock icon
        // gone, a locked one chapter_locked with the icon shown.
        holder.setText(R.id.tv_chapter_name, getContext().getString(R.string.chapter_n, item.getChapter()))
                .setTextColor(R.id.tv_chapter_name, ContextCompat.getColor(getContext(),
                        item.isFree() ? R.color.chapter_free : R.color.chapter_locked))
                .setGone(R.id.iv_lock, item.isFree());
    }
}
