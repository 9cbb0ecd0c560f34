/*
 * Shows genre names in a RecyclerView grid. setData copies the genres into tags and rebinds, and
 * each cell is inflated from the layoutId given to the constructor. getItemCount caps the shown
 * cells unless showAll is set, and a tap reports the cell's current position and genre to the
 * listener.
 */
package app.core.module.page.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The genres of the discover page as a grid of names, in the given row layout; showAll false
 * shows at most MAX_SHORT of them.
 */
public class ClassifyTagAdapter extends RecyclerView.Adapter<ClassifyTagAdapter.TagHolder> {

    public static final int MAX_SHORT = 6;

    public final boolean showAll;
    public final int layoutId;
    public final List<DiscoverModel.Items.GenresList> tags = new ArrayList<>();
    public OnItemClickListener listener;

    /** Told of a tap on the genre at position. */
    public interface OnItemClickListener {
        void onItemClick(int position, DiscoverModel.Items.GenresList classify);
    }

    public ClassifyTagAdapter(boolean showAll, int layoutId) {
        this.showAll = showAll;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list just empties the grid.
     */
    public void setData(List<DiscoverModel.Items.GenresList> data) {
        tags.clear();
        if (data != null) {
            tags.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the given layout's own layout params
        // are kept.
        return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        holder.tvName.setText(tags.get(position).getName());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time; NO_POSITION, for a cell whose item is being
            // removed, is skipped so tags.get never sees it.
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onItemClick(at, tags.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        // With showAll false and 10 genres, min(6, 10) gives 6 cells; with 4 genres all 4 show.
        // Only the first cells are bound, so the rest stay in tags unseen.
        return showAll ? tags.size() : Math.min(MAX_SHORT, tags.size());
    }

    /** One genre cell. */
    public static class TagHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;

        public TagHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
