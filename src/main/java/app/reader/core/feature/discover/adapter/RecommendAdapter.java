/*
 * Shows the recommended books followed by one footer row: the count is the number of items plus
 * one, and getItemViewType sends every position past the last item to the footer layout. setData
 * replaces the items and clears the added marks. setAdded marks or unmarks one position and
 * rebinds only that row. Binding reads those marks to disable and relabel the add button. Every
 * tap goes to the single listener, which must be set before the user taps a row.
 */
package app.reader.core.feature.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The books recommended to a new reader: each row reads, adds to the library (once; then it shows
 * as added) or opens the book; the last row skips or goes on to discover more.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for the row actions; each per-book callback gets the bean and the row's adapter
     * position at the moment of the tap.
     */
    public interface OnRecommendClickListener {
        void onSkip();

        void onAddBook(DiscoverItemBean item, int position);

        void onDiscoverMore();

        void onReading(DiscoverItemBean item, int position);

        void onEnterWork(DiscoverItemBean item, int position);
    }

    private static final int TYPE_BOOK = 0;
    private static final int TYPE_FOOTER = 1;

    public final List<DiscoverItemBean> items = new ArrayList<>();
    /**
     * Holds positions, not books, so it only matches the current items list; that is why setData
     * clears it along with the items.
     */
    public final Set<Integer> added = new HashSet<>();
    public OnRecommendClickListener listener;

    public void setListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list leaves no books, so only the footer row shows.
     */
    public void setData(List<DiscoverItemBean> data) {
        items.clear();
        added.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * For example, setAdded(2, true) after a successful add makes row 2 show the added label with
     * its button disabled.
     */
    public void setAdded(int position, boolean isAdded) {
        if (isAdded) {
            added.add(position);
        } else {
            added.remove(position);
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer: with 3 items, positions 0 to 2 are books and 3 is the
        // footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_BOOK : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_BOOK ? R.layout.item_recommend_book : R.layout.item_recommend_footer;
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough when views
        // are looked up at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // The footer binds only its two buttons and returns before items.get, which would be out
        // of range at this position.
        if (getItemViewType(position) == TYPE_FOOTER) {
            view.findViewById(R.id.tv_skip).setOnClickListener(v -> listener.onSkip());
            view.findViewById(R.id.tv_discover_more).setOnClickListener(v -> listener.onDiscoverMore());
            return;
        }
        DiscoverItemBean item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_book_name)).setText(item.getBookName());
        ((TextView) view.findViewById(R.id.tv_intro)).setText(item.getIntro());
        TextView add = view.findViewById(R.id.tv_add);
        boolean isAdded = added.contains(position);
        // Once a book is marked added, its add button is disabled, so the same book cannot be
        // added twice from this row.
        add.setEnabled(!isAdded);
        add.setText(isAdded ? R.string.recommend_added : R.string.recommend_add);
        // The position is read when the tap happens rather than captured at bind time, so it stays
        // right after rows above it move.
        add.setOnClickListener(v -> listener.onAddBook(item, holder.getAdapterPosition()));
        view.findViewById(R.id.tv_read).setOnClickListener(v -> listener.onReading(item, holder.getAdapterPosition()));
        view.setOnClickListener(v -> listener.onEnterWork(item, holder.getAdapterPosition()));
    }
}
