/*
 * Lists genre tags as RecyclerView rows and marks the row at selectedPosition by its selected
 * state and background colour. setData replaces the list and then selects by id. selectTag and
 * setSelectedPosition redraw every row. A click reports the row's current position and tag to the
 * listener but does not change the selection itself.
 */
package app.core.common.page.genres.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.adapter.BookListAdapter;
import com.teltavik.manga.page.genres.bean.GenresTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The genre tags of the genres tab, one selected (its row marked). A tag is chosen by its id, so
 * a selection made before the tags came holds once they come; an unknown id selects the first.
 */
public class GenresTagAdapter extends RecyclerView.Adapter<GenresTagAdapter.TagHolder> {

    public final List<GenresTagBean> tags = new ArrayList<>();
    public int selectedPosition;
    public BookListAdapter.OnItemClickListener<GenresTagBean> itemClickListener;

    public void setOnItemClickListener(BookListAdapter.OnItemClickListener<GenresTagBean> listener) {
        itemClickListener = listener;
    }

    public void setData(int selectedTagId, List<GenresTagBean> data) {
        tags.clear();
        if (data != null) {
            tags.addAll(data);
        }
        selectTag(selectedTagId);
    }

    public void selectTag(int tagId) {
        // Starting at 0 means an unknown id or an empty list lands on the first row. For example,
        // with cids 3, 7 and 9, tagId 7 selects position 1 and tagId 5 selects position 0.
        int position = 0;
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).getCid() == tagId) {
                position = i;
                break;
            }
        }
        setSelectedPosition(position);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full redraw, because both the old and the new selected rows change their look.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_genres_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        GenresTagBean tag = tags.get(position);
        holder.tvName.setText(tag.getName());
        boolean selected = position == selectedPosition;
        holder.tvName.setSelected(selected);
        // The background is set on every bind, both ways, because a recycled row would otherwise
        // keep the colour of its last tag.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                selected ? R.color.genres_tag_selected : R.color.genres_tag_normal));
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at click time, because the position at bind time can be stale
            // after changes. NO_POSITION, for a row being removed or not yet laid out, is ignored.
            int at = holder.getAdapterPosition();
            if (itemClickListener != null && at != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(at, tags.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /** One tag row. */
    public static class TagHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;

        public TagHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
