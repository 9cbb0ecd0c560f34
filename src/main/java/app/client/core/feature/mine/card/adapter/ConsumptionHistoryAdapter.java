/*
 * Fills each consumed-pass history row: the model's title goes in tv_title and the fixed consumed
 * label in tv_state. The row layout is the same one the expired and received adapters use.
 */
package app.client.core.feature.mine.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.kotlin.ui.mine.model.PassCardHistoryModel;

/**
 * Rows of the consumed free passes: the book each pass belongs to.
 */
public class ConsumptionHistoryAdapter extends BaseQuickAdapter<PassCardHistoryModel, BaseViewHolder> {

    public ConsumptionHistoryAdapter() {
        super(R.layout.item_pass_card_history);
    }

    @Override
    protected void convert(BaseViewHolder holder, PassCardHistoryModel item) {
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_state, R.string.pass_card_consumed);
    }
}
