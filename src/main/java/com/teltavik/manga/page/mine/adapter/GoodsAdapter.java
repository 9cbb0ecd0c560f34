package com.teltavik.manga.page.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.VIPInfoListModel;

import java.util.List;

/**
 * The VIP products; a tap selects one, the first is selected at start.
 */
public class GoodsAdapter extends BaseQuickAdapter<VIPInfoListModel, BaseViewHolder> {
    /**
     * An index into getData(), not a product id. setData resets it to 0.
     */
    public int selectedPosition = 0;

    public GoodsAdapter() {
        super(R.layout.item_goods);
        setOnItemClickListener((adapter, view, position) -> {
            selectedPosition = position;
            // Every row rebinds so that the previous product drops its selected state.
            notifyDataSetChanged();
        });
    }

    public void setData(List<VIPInfoListModel> data) {
        // A new list starts with its first product selected.
        selectedPosition = 0;
        setList(data);
    }

    /** The selected product, or null while there are none. */
    public VIPInfoListModel getSelectedGoods() {
        // An empty list gives null instead of throwing.
        return selectedPosition < getData().size() ? getData().get(selectedPosition) : null;
    }

    /** The year product (the last one when no id names a year), or null while there are none. */
    public VIPInfoListModel getYearGoods() {
        for (VIPInfoListModel goods : getData()) {
            // A case-sensitive substring match, and the first match wins. Every productId must be
            // non-null here.
            if (goods.getProductId().contains("year")) {
                return goods;
            }
        }
        return getData().isEmpty() ? null : getData().get(getData().size() - 1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VIPInfoListModel item) {
        // The price string is shown as the server sends it, with "$" in front.
        holder.setText(R.id.tv_price, "$" + item.getPrice())
                .setText(R.id.tv_once_coins, getContext().getString(R.string.vip_coins_once, item.getOnceCoinValue()));
        // Set on every bind, because recycled views keep the state of their last row.
        holder.itemView.setSelected(holder.getAdapterPosition() == selectedPosition);
    }
}
