package com.teltavik.manga.page.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of books (layout item_discover_book: name, author, intro), page after page; a tap on a
 * book goes to the item listener. hasMore is what the last page said.
 */
public abstract class BookListAdapter<T> extends RecyclerView.Adapter<BookListAdapter.BookHolder> {

    /**
     * Subclasses only supply the texts. The list itself is managed here.
     */
    public final List<T> items = new ArrayList<>();
    public boolean hasMore;
    public OnItemClickListener<T> itemClickListener;

    /** Told of a tap on the book at position. */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    /** The first page: replaces the books. */
    public void replace(List<T> page, boolean more) {
        // Cleared first, so a null first page leaves the list empty but still updates hasMore.
        items.clear();
        append(page, more);
    }

    /** A next page: adds its books. */
    public void append(List<T> page, boolean more) {
        // A null page adds nothing. hasMore is still updated and the views are refreshed.
        if (page != null) {
            items.addAll(page);
        }
        hasMore = more;
        // Refreshes every row. No finer change is reported.
        notifyDataSetChanged();
    }

    public abstract String nameOf(T item);

    public abstract String authorOf(T item);

    public abstract String introOf(T item);

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        T item = items.get(position);
        holder.tvName.setText(nameOf(item));
        holder.tvAuthor.setText(authorOf(item));
        holder.tvIntro.setText(introOf(item));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not bind time, so it stays correct after rows
            // move. NO_POSITION means the row is being removed, and the tap is dropped.
            int at = holder.getAdapterPosition();
            if (itemClickListener != null && at != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(at, items.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The views of one book row. */
    public static class BookHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public final TextView tvAuthor;
        public final TextView tvIntro;

        public BookHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_book_name);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvIntro = itemView.findViewById(R.id.tv_intro);
        }
    }
}
