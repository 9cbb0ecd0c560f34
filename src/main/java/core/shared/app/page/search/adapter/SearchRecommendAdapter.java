/*
 * setData and setNoResult each store their part and then rebuild the flat rows list. getItemCount,
 * getItemViewType and onBindViewHolder read only that list. The order is an optional report row,
 * then the hot title and hot rows, then the recommend title and book rows. Each view type inflates
 * its own layout. Taps go to the listener: hot rows to onItemClick, book rows to onBookClick, and
 * the report row's tv_report to onReportClick.
 */
package core.shared.app.page.search.adapter;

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
 * What the search page shows under the box: the hot searches and the recommended books, each under
 * its title. After a search with no result, a row on top says so and offers to ask for the book.
 */
public class SearchRecommendAdapter extends RecyclerView.Adapter<SearchRecommendAdapter.RowHolder> {

    /**
     * These values are both the view types and Row.type, so they must stay distinct.
     * onCreateViewHolder picks a layout from them, and TYPE_HOT is also sent as the module type in
     * onItemClick.
     */
    public static final int TYPE_REPORT = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_BOOK = 3;

    public List<DiscoverModel.Items.InnerItems> hotItems = new ArrayList<>();
    public List<DiscoverModel.Items.InnerItems> bookItems = new ArrayList<>();
    /**
     * Kept across setData calls, so the report row stays through a refresh of the lists until
     * setNoResult(false) is called.
     */
    public boolean noResult;
    public final List<Row> rows = new ArrayList<>();
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Either list may be null or empty; its title is then left out. */
    public void setData(List<DiscoverModel.Items.InnerItems> hot, List<DiscoverModel.Items.InnerItems> books) {
        // The given lists are stored directly, and null becomes an empty list so buildRows can
        // call isEmpty without a check.
        hotItems = hot == null ? new ArrayList<>() : hot;
        bookItems = books == null ? new ArrayList<>() : books;
        buildRows();
    }

    public void setNoResult(boolean noResult) {
        this.noResult = noResult;
        buildRows();
    }

    private void buildRows() {
        // Rows are rebuilt from scratch on each call. Worked example: noResult true, two hot items
        // and no books give report, title, hot, hot, which is 4 rows, and the recommend title is
        // left out.
        rows.clear();
        if (noResult) {
            // The report and item rows carry 0 as titleRes; only title rows read it.
            rows.add(new Row(TYPE_REPORT, 0, null));
        }
        if (!hotItems.isEmpty()) {
            rows.add(new Row(TYPE_TITLE, R.string.search_hot_title, null));
            for (DiscoverModel.Items.InnerItems item : hotItems) {
                rows.add(new Row(TYPE_HOT, 0, item));
            }
        }
        if (!bookItems.isEmpty()) {
            rows.add(new Row(TYPE_TITLE, R.string.search_recommend_title, null));
            for (DiscoverModel.Items.InnerItems item : bookItems) {
                rows.add(new Row(TYPE_BOOK, 0, item));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type is the view type, so RecyclerView only recycles holders of the same
        // layout into a row.
        return rows.get(position).type;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than report, title or hot gets the book layout. Binding casts the root of
        // the title and hot layouts to TextView, so those layouts must have a TextView root.
        int layout = viewType == TYPE_REPORT ? R.layout.item_search_report
                : viewType == TYPE_TITLE ? R.layout.item_search_title
                : viewType == TYPE_HOT ? R.layout.item_search_hint : R.layout.item_search_book;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Row row = rows.get(position);
        int type = row.type;
        if (type == TYPE_REPORT) {
            // The click goes on the tv_report child, so taps elsewhere in the report row do
            // nothing.
            holder.itemView.findViewById(R.id.tv_report).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReportClick();
                }
            });
        } else if (type == TYPE_TITLE) {
            ((TextView) holder.itemView).setText(row.titleRes);
        } else {
            // Hot and book rows are built from list items, so item is set for both.
            DiscoverModel.Items.InnerItems item = row.item;
            if (type == TYPE_HOT) {
                ((TextView) holder.itemView).setText(item.getBookName());
            } else {
                ((TextView) holder.itemView.findViewById(R.id.tv_book_name)).setText(item.getBookName());
                ((TextView) holder.itemView.findViewById(R.id.tv_book_author)).setText(item.getAuthorName());
            }
            // type and item are captured at bind time, so a tap reports the item bound into this
            // holder. A listener set after binding is still found, because it is read on each tap.
            holder.itemView.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                if (type == TYPE_HOT) {
                    listener.onItemClick(TYPE_HOT, item);
                } else {
                    listener.onBookClick(item);
                }
            });
        }
    }

    /** One row: a title (its string), a hot search or a book (its item), or the report row. */
    public static class Row {
        /**
         * type picks the layout, titleRes is used only by title rows, and item only by hot and
         * book rows.
         */
        public final int type;
        public final int titleRes;
        public final DiscoverModel.Items.InnerItems item;

        public Row(int type, int titleRes, DiscoverModel.Items.InnerItems item) {
            this.type = type;
            this.titleRes = titleRes;
            this.item = item;
        }
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * A hot search tapped (with its module type), a recommended book tapped, or the request for a
     * book not found.
     */
    public interface OnItemClickListener {
        void onItemClick(int moduleType, DiscoverModel.Items.InnerItems bean);

        void onBookClick(DiscoverModel.Items.InnerItems bean);

        void onReportClick();
    }
}
