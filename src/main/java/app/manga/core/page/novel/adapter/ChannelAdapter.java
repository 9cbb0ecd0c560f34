/*
 * Lists feedback reasons from the chapter_feedback_reasons array as a single-choice list. A tap
 * stores its position in selectedPosition, redraws every row so only that one is marked and
 * coloured, and reports the position and text to the listener. nightMode picks the text colour of
 * unselected rows.
 */
package app.manga.core.page.novel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;

/**
 * The reasons a reader can report on a chapter, one selectable at a time; the last is "Other",
 * which asks for text.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {

    public final boolean nightMode;
    public String[] items;
    /**
     * -1 means no reason is chosen yet; getSelectedPosition returns it as is.
     */
    public int selectedPosition = -1;
    public OnItemClickListener listener;

    public ChannelAdapter(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The reasons are read from resources on the first holder creation, the first point where
        // the adapter has a Context.
        if (items == null) {
            items = parent.getResources().getStringArray(R.array.chapter_feedback_reasons);
        }
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(items[position]);
        holder.name.setSelected(position == selectedPosition);
        holder.name.setTextColor(holder.name.getResources().getColor(position == selectedPosition
                ? R.color.theme_color : nightMode ? R.color.book_page_font_night : R.color.book_page_font));
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            // Every row is rebound so the row selected before loses its mark and colour.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(selectedPosition, items[selectedPosition]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Until the array is read the count is 5, so the list asks for holders and the array gets
        // loaded; after that the count is the array length.
        return items == null ? 5 : items.length;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String name);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
