/*
 * A search's first page comes in through setData, which also stores the keyword and search type
 * used to bold titles. Later pages are appended with addData, and clear empties the list.
 * getItemCount derives the row count from books and hasNext, adding an end row after the books
 * once no page is left. Book rows bind name and author through BookHolder, and the end row binds
 * nothing.
 */
package core.shared.app.page.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.search.bean.SearchBookBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The books found, one row each, with an end row once the last page is in.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_BOOK = 0;
    public static final int TYPE_END = 1;

    public final List<SearchBookBean> books = new ArrayList<>();
    /**
     * addData leaves keyword and searchType as they are, so every later page is bolded the same
     * way as the first.
     */
    public String keyword;
    public int searchType;
    public boolean hasNext;
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The first page of a search. */
    public void setData(String keyword, int searchType, List<SearchBookBean> rows, boolean hasNext) {
        this.keyword = keyword;
        this.searchType = searchType;
        // hasNext decides whether the end row is counted, so it is set before the redraw.
        this.hasNext = hasNext;
        books.clear();
        books.addAll(rows);
        notifyDataSetChanged();
    }

    /** The next page of the same search. */
    public void addData(List<SearchBookBean> rows, boolean hasNext) {
        this.hasNext = hasNext;
        books.addAll(rows);
        notifyDataSetChanged();
    }

    public void clear() {
        books.clear();
        // Resetting hasNext together with the list keeps count and flags consistent, although an
        // empty list already gives 0 rows.
        hasNext = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the end row sits past the last book.
        return position < books.size() ? TYPE_BOOK : TYPE_END;
    }

    @Override
    public int getItemCount() {
        // Worked example: 20 books with hasNext false give 21 rows, the last being the end row.
        // With hasNext true they give 20. With no books the count is 0 whatever hasNext is, so an
        // empty search shows no end row.
        return books.isEmpty() ? 0 : books.size() + (hasNext ? 0 : 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_END) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the end layout.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_search_end, parent, false)) {
            };
        }
        return new BookHolder(inflater.inflate(R.layout.item_search_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This check skips the end row, whose position has no book behind it.
        if (holder instanceof BookHolder) {
            SearchBookBean bean = books.get(position);
            BookHolder bookHolder = (BookHolder) holder;
            // A tag or genre search ("#Magic") matched no words of the title, so nothing is bold.
            bookHolder.tvName.setText(searchType == 0 ? SearchHintAdapter.highlight(bean.getBookName(), keyword) : bean.getBookName());
            bookHolder.tvAuthor.setText(bean.getAuthorName());
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Only book rows get a click listener, so the view type sent here is always
                    // TYPE_BOOK.
                    listener.onItemClick(TYPE_BOOK, bean);
                }
            });
        }
    }

    public static class BookHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public final TextView tvAuthor;

        public BookHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_book_name);
            tvAuthor = itemView.findViewById(R.id.tv_book_author);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int viewType, SearchBookBean bean);
    }
}
