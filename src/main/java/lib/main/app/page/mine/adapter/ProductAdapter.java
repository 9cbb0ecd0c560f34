/*
 * Binds coin packs into item_product rows with their coins, bonus text, a dollar-prefixed price
 * and a tag, and marks the row at selectedPosition as selected. setFirstBuy replaces every row's
 * own tag with the first-buy string. The tag view is hidden when the chosen tag is null or empty.
 */
package lib.main.app.page.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.ProductData;

import java.util.List;

/**
 * The coin packs of the top-up screen; one is selected. On a first purchase the tag reads so.
 */
public class ProductAdapter extends BaseQuickAdapter<ProductData.ItemsBean, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row starts out selected.
     */
    public int selectedPosition = -1;
    public boolean firstBuy;

    public ProductAdapter() {
        super(R.layout.item_product);
    }

    public void setFirstBuy(boolean firstBuy) {
        this.firstBuy = firstBuy;
    }

    public void setItems(List<ProductData.ItemsBean> items) {
        setList(items);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row because the previously selected row must lose its selected state too.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProductData.ItemsBean item) {
        String tag = firstBuy ? getContext().getString(R.string.first_buy) : item.getTag();
        holder.setText(R.id.tv_coins, item.getCoinValue())
                .setText(R.id.tv_bonus, getContext().getString(R.string.coins_bonus, item.getBonusValue()))
                .setText(R.id.tv_price, "$" + item.getPrice())
                .setText(R.id.tv_tag, tag)
                .setGone(R.id.tv_tag, tag == null || tag.isEmpty());
        // Compares the holder's current position, so the highlight follows whichever row is being
        // bound.
        holder.itemView.setSelected(holder.getAdapterPosition() == selectedPosition);
    }
}
