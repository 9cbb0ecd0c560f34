/*
 * Shows each channel's name from item_payment and marks one row through the view's selected state,
 * which the layout can style. setPayments replaces the list and selects the first row.
 * setSelectedPosition moves the mark and redraws every row.
 */
package lib.main.app.page.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;

import java.util.List;

/**
 * The payment channels the server switched on, first one selected.
 */
public class PaymentAdapter extends BaseQuickAdapter<BikiniBottomBean.Third, BaseViewHolder> {
    public int selectedPosition = 0;

    public PaymentAdapter() {
        super(R.layout.item_payment);
    }

    public void setPayments(List<BikiniBottomBean.Third> payments) {
        // The selection is reset before setList so the redraw that setList triggers already marks
        // row 0.
        selectedPosition = 0;
        setList(payments);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BikiniBottomBean.Third item) {
        holder.setText(R.id.tv_pay_name, item.getPayName());
        // Comparing against the holder's adapter position leaves exactly one row selected after
        // each full redraw.
        holder.itemView.setSelected(holder.getAdapterPosition() == selectedPosition);
    }
}
