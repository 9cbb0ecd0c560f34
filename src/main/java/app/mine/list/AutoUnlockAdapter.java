/*
 * Lists auto-unlock configurations in a RecyclerView, with each row showing a book name, a cover
 * loaded through Glide, and a switch. Callers fill the list with replaceItems or appendItems, and
 * both also set showEnd, which decides the end marker on the last row. Row taps and switch-off
 * taps are forwarded to the OnUnlockListener given to setListener. While no listener is set, both
 * kinds of tap change nothing beyond the switch's own look.
 */
package app.mine.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.AutoUnlockConfigBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class AutoUnlockAdapter extends RecyclerView.Adapter<AutoUnlockAdapter.AutoUnlockHolder> {
    /**
     * Shared by every row, so the default cover image shows while a cover loads and again if
     * loading fails.
     */
    public RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.cover_default_img).error(R.drawable.cover_default_img);

    /**
     * replaceItems and appendItems copy entries into this list rather than keeping the caller's
     * list.
     */
    public List<AutoUnlockConfigBean> items;
    /**
     * Read only when binding the last row: when false the end view is shown there, and when true
     * it is hidden.
     */
    public boolean showEnd;
    public OnUnlockListener listener;


    public AutoUnlockAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Clears before adding, so passing an empty list leaves the adapter with no rows; every row is
     * then redrawn.
     */
    public void replaceItems(List<AutoUnlockConfigBean> items, boolean showEnd) {
        this.showEnd = showEnd;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    /**
     * Adds after the current entries, then redraws all rows rather than only the new range.
     */
    public void appendItems(List<AutoUnlockConfigBean> items, boolean showEnd) {
        this.showEnd = showEnd;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public AutoUnlockHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_unlock_config,parent, false);
        return new AutoUnlockHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AutoUnlockHolder holder, int position) {
        AutoUnlockConfigBean config = items.get(position);
        // The last flag is true only at position size - 1, so with 5 items only position 4 can
        // show the end view.
        holder.bind(config, position, position == items.size() - 1);
        holder.itemView.setOnClickListener(v->handleItemClick(position, config, v));
    }

    private void handleItemClick(int position, AutoUnlockConfigBean config, View v) {
        if(listener != null){
            listener.onItemClick(position, config);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class AutoUnlockHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView coverView;
        public ImageView switchView;
        public View endView;

        public AutoUnlockHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            coverView = itemView.findViewById(R.id.iv_cover);
            switchView = itemView.findViewById(R.id.iv_switcher);
            endView = itemView.findViewById(R.id.recycler_end);
        }

        public void bind(AutoUnlockConfigBean bookConfig, int position, boolean last) {
            nameView.setText(bookConfig.getBookName());
            // Every bound row starts with its switch selected, so each listed configuration is
            // shown as on.
            switchView.setSelected(true);
            Glide.with(itemView.getContext()).load(bookConfig.getCover()).apply(requestOptions).into(coverView);
            // The click handler captures this row's position and config at bind time.
            switchView.setOnClickListener(v->onSwitchClick(position, bookConfig, v));
            if (last) {
                endView.setVisibility(!showEnd?View.VISIBLE:View.GONE);
            }else{
                endView.setVisibility(View.GONE);
            }
        }

        /**
         * Acts only on a selected switch: it deselects the switch and reports false. A tap on an
         * already deselected switch does nothing and reports nothing.
         */
        private void onSwitchClick(int position, AutoUnlockConfigBean config, View view) {
            if (view.isSelected()) {
                view.setSelected(!view.isSelected());
                if(listener != null){
                    listener.onSwitchChanged(position, config,false);
                }
            }
        }
    }

    public void setListener(OnUnlockListener listener) {
        this.listener = listener;
    }

    public interface OnUnlockListener {
        void onSwitchChanged(int position, AutoUnlockConfigBean element, boolean value);
        void onItemClick(int position, AutoUnlockConfigBean book);
    }
}
