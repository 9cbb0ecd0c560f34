/*
 * Shows inbox events in a RecyclerView through data binding, with each row bound to its InboxEvent
 * by InboxEventBinding. Rows are inflated in onCreateViewHolder and filled in bind. A row tap
 * forwards its event to the OnInboxEventListener when one is set. setEvents replaces the whole
 * list and redraws every row, while appendEvents adds to the end and announces only the inserted
 * range.
 */
package app.mine.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.InboxEvent;

import app.databinding.InboxEventBinding;

import java.util.ArrayList;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.InboxEventHolder> {
    /**
     * setEvents stores the caller's list itself, so from then on the caller and the adapter share
     * one list.
     */
    public ArrayList<InboxEvent> events;
    public OnInboxEventListener listener;

    public InboxAdapter() {
        this.events = new ArrayList<>();
    }

    @Override
    public InboxEventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InboxEventHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_inbox_event_item, parent, false));
    }

    public class InboxEventHolder extends RecyclerView.ViewHolder {

        public final InboxEventBinding binding;

        public InboxEventHolder(@NonNull InboxEventBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(InboxEvent event) {
            binding.setEvent(event);
            // The lambda captures this event, and rebinding a recycled holder replaces it with the
            // new row's event.
            binding.getRoot().setOnClickListener(v -> onItemClick(event, v));
            // apply the bound values right away
            binding.executePendingBindings();
        }

        private void onItemClick(InboxEvent event, View v) {
            if (listener != null) {
                listener.onEventClick(event);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull InboxEventHolder holder, int position) {
        InboxEvent event = events.get(position);
        holder.bind(event);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public void setListener(OnInboxEventListener listener) {
        this.listener = listener;
    }

    public void appendEvents(ArrayList<InboxEvent> events) {
        this.events.addAll(events);
        // The start index is the old size: with 10 events and 3 appended, the size becomes 13 and
        // the range starts at 13 - 3 = 10 and covers 3 items.
        notifyItemRangeInserted(this.events.size() - events.size(), events.size());
    }

    public void setEvents(ArrayList<InboxEvent> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    public interface OnInboxEventListener {
        void onEventClick(InboxEvent event);
    }
}
