/*
 * Shows a list of unlock options as tappable rows, with exactly one row marked as selected through
 * selectedIndex, which starts at 0. setData replaces the list contents and setNightMode switches
 * the colour set, and both redraw every row. Tapping a row calls onItemSelected, which stores the
 * new index, redraws all rows so that only that row carries the selected mark, and then calls
 * onSelectionChanged. getSelectedConsume returns the option at selectedIndex, or null when the
 * index is past the end of the list.
 */
package app.novel.discover.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.UnlockConsume;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BatchUnlockAdapter extends RecyclerView.Adapter<BatchUnlockAdapter.UnlockViewHolder> {

    public Context context;
    public List<UnlockConsume> unlockConsumes;
    /**
     * Chooses which colours and drawables onBindViewHolder applies; change it through setNightMode
     * so that rows already on screen are redrawn.
     */
    public boolean nightMode;

    /**
     * Not checked against the list size, and setData does not reset it, so after a shorter list is
     * loaded it can point past the end; then no row shows as selected and getSelectedConsume gives
     * null.
     */
    public int selectedIndex = 0;

    public BatchUnlockAdapter(Context context) {
        this.context = context;
        // The adapter owns this list, and setData copies entries into it, so later changes to the
        // caller's list do not reach the rows.
        unlockConsumes = new ArrayList<>();
    }

    private void onItemSelected(int position, View v) {
        // Tapping the row that is already selected causes no redraw and no onSelectionChanged
        // call.
        if (selectedIndex == position) {
            return;
        }
        selectedIndex = position;
        // A full redraw is needed because the previously selected row must lose its mark as well
        // as the new row gaining it.
        notifyDataSetChanged();
        onSelectionChanged();
    }

    // Subclasses override this to react to a new selection.
    public void onSelectionChanged() {
        throw null;
    }

    public UnlockConsume getSelectedConsume() {
        // Example: with 3 options and selectedIndex 3, the test 3 > 3 fails and null is returned
        // instead of reading past the end.
        return unlockConsumes.size() > selectedIndex ? unlockConsumes.get(selectedIndex) : null;
    }

    @Override
    public void onBindViewHolder(UnlockViewHolder holder, int position) {
        // Both branches set the same four properties, so a recycled holder never keeps colours
        // from the other mode.
        if (nightMode) {
            holder.containerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.book_catalog_bg_11_night));
            holder.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_batch_unlock_item_bg_night));
            holder.unlockTypeText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.selectorIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.batch_unlock_night));
        } else {
            holder.containerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_batch_unlock_item_bg));
            holder.unlockTypeText.setTextColor(ContextCompat.getColor(context, R.color.book_page_font));
            holder.selectorIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.batch_unlock));
        }

        UnlockConsume consume = unlockConsumes.get(position);
        holder.unlockTypeText.setText(consume.getUnlockTypeDes());
        holder.costText.setText(context.getString(R.string.unlock_chapters_cosy, consume.coinConsume, consume.chapterNum));
        // %% prints a literal percent sign, so a discount of 20 shows "20% OFF"; the label is
        // hidden when the discount is 0 or less.
        holder.discountText.setText(String.format(Locale.getDefault(), "%d%% OFF", consume.discount));
        holder.discountText.setVisibility(consume.discount > 0 ? View.VISIBLE : View.GONE);
        holder.selectorIcon.setSelected(position == selectedIndex);

        ViewGroup.LayoutParams itemLayoutParams = holder.contentLayout.getLayoutParams();
        // Rows whose unlockChapterNum is -1 pass 79 instead of 67 to dp2px for their height.
        itemLayoutParams.height = SizeUtils.dp2px(consume.unlockChapterNum == -1 ? 79.0F : 67.0F);
        holder.contentLayout.setLayoutParams(itemLayoutParams);
        // The listener keeps the position it was bound with; every data, mode or selection change
        // calls notifyDataSetChanged, which rebinds all rows and refreshes that captured position.
        holder.contentLayout.setOnClickListener(v -> onItemSelected(position, v));
    }

    @Override
    public int getItemCount() {
        return unlockConsumes.size();
    }

    @Override
    public UnlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent means the root view's layout attributes are not turned into
        // layout params at this point.
        View view = View.inflate(context, R.layout.batch_unlock_item, null);
        return new UnlockViewHolder(view);
    }

    public static class UnlockViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout contentLayout;
        public TextView discountText;
        public TextView unlockTypeText;
        public TextView costText;
        public ImageView selectorIcon;
        public RelativeLayout itemLayout;
        public LinearLayout containerLayout;

        public UnlockViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_content);
            discountText = itemView.findViewById(R.id.tv_discount);
            unlockTypeText = itemView.findViewById(R.id.tv_unlock_type);
            costText = itemView.findViewById(R.id.tv_cost);
            selectorIcon = itemView.findViewById(R.id.tv_selector);
            itemLayout = itemView.findViewById(R.id.rl_content);
            containerLayout = itemView.findViewById(R.id.ll_content);
        }
    }

    public void setData(List<UnlockConsume> list) {
        unlockConsumes.clear();
        unlockConsumes.addAll(list);
        notifyDataSetChanged();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }
}
