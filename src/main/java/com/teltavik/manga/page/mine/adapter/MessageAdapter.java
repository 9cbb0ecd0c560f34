/*
 * Holds the rows in messages and the selection in selectedIds, keyed by message id rather than by
 * position, so appended rows keep the current selection. setMessages replaces the rows and clears
 * the selection, addMessages appends a page, and removeMessages drops rows together with their
 * selection. Each bound row routes its tap to onRowClick. In edit mode with selectable on, the tap
 * toggles that id and reports onItemSelected; otherwise it reports onItemClick.
 */
package com.teltavik.manga.page.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.utils.DateUtils;
import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of one message list: title, text, time and an unread dot. In edit mode a tap selects
 * or unselects a row (by its stored id) instead of opening it.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    /** What the fragment hears of taps on rows. */
    public interface MessageItemListener {
        /**
         * Called outside edit mode with the row's position at tap time and its bean.
         */
        void onItemClick(int position, MessageBean item);

        /**
         * Called after the selection has already changed; selected is the row's new state.
         */
        void onItemSelected(int position, boolean selected, MessageBean item);
    }

    /**
     * Fixed at construction; this class only stores it for callers.
     */
    public final int messageType;
    public final List<MessageBean> messages = new ArrayList<>();
    /**
     * Two rows with the same id select and unselect together. The LinkedHashSet keeps the order in
     * which ids were picked.
     */
    public final Set<Integer> selectedIds = new LinkedHashSet<>();
    /**
     * When true, taps toggle selection instead of opening, and check boxes show if selectable.
     */
    public boolean editMode;
    /** Whether rows can be selected in edit mode. */
    public boolean selectable = true;
    /**
     * Whether another page exists; the adapter only stores it.
     */
    public boolean hasNext;
    public MessageItemListener itemListener;

    public MessageAdapter(int messageType) {
        this.messageType = messageType;
    }

    public void setItemListener(MessageItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMessages(List<MessageBean> list, boolean hasNext) {
        messages.clear();
        // A new list drops the old selection, so no ids of vanished rows remain.
        selectedIds.clear();
        messages.addAll(list);
        this.hasNext = hasNext;
        notifyDataSetChanged();
    }

    public void addMessages(List<MessageBean> list, boolean hasNext) {
        // Taken before adding, so only the new range is announced: with 20 rows and 10 new ones,
        // rows 20 to 29 are inserted.
        int start = messages.size();
        messages.addAll(list);
        this.hasNext = hasNext;
        notifyItemRangeInserted(start, list.size());
    }

    /** Drops the rows of these ids (and their selection). */
    public void removeMessages(List<Integer> ids) {
        // Walks backwards, so removing index i does not shift rows still to be checked.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (ids.contains(messages.get(i).getId())) {
                messages.remove(i);
            }
        }
        // Keeps the selection in step with the rows, which isAllSelected's size comparison depends
        // on.
        selectedIds.removeAll(ids);
        notifyDataSetChanged();
    }

    /** Leaving edit mode clears the selection. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering edit mode keeps any existing selection.
        if (!editMode) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public void selectAll(boolean select) {
        // Clearing first makes selectAll(false) unselect everything and selectAll(true) select
        // exactly the current rows.
        selectedIds.clear();
        if (select) {
            for (MessageBean message : messages) {
                selectedIds.add(message.getId());
            }
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // An empty list never counts as all selected.
        return !messages.isEmpty() && selectedIds.size() == messages.size();
    }

    public List<Integer> getSelectedIds() {
        // A copy, so the caller can change it without touching the adapter's selection.
        return new ArrayList<>(selectedIds);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        MessageBean item = messages.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getContent());
        holder.tvTime.setText(DateUtils.format(item.getNotifyTime(), "yyyy.MM.dd HH:mm"));
        // INVISIBLE rather than GONE keeps the dot's space for read rows.
        holder.vUnread.setVisibility(item.isHasRead() ? View.INVISIBLE : View.VISIBLE);
        holder.cbSelect.setVisibility(editMode && selectable ? View.VISIBLE : View.GONE);
        // Always set, so a recycled holder does not carry another row's check.
        holder.cbSelect.setChecked(selectedIds.contains(item.getId()));
        // The position is read at tap time, since rows may have moved after binding.
        holder.itemView.setOnClickListener(v -> onRowClick(holder.getAdapterPosition()));
    }

    private void onRowClick(int position) {
        // NO_POSITION comes when the holder has been removed or its position is not yet known.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        MessageBean item = messages.get(position);
        if (editMode) {
            if (!selectable) {
                return;
            }
            // remove returns true if the id was selected, so selected holds the new state: false
            // means it was just unselected, true means it is added next.
            boolean selected = !selectedIds.remove(item.getId());
            if (selected) {
                selectedIds.add(item.getId());
            }
            // Rebinds only this row, to refresh its check box.
            notifyItemChanged(position);
            if (itemListener != null) {
                itemListener.onItemSelected(position, selected, item);
            }
        } else if (itemListener != null) {
            itemListener.onItemClick(position, item);
        }
    }

    /**
     * Looks up the row's views once, so binding does not search them again.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        final CheckBox cbSelect;
        final View vUnread;
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvTime;

        MessageHolder(View itemView) {
            super(itemView);
            cbSelect = itemView.findViewById(R.id.cbSelect);
            vUnread = itemView.findViewById(R.id.vUnread);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
