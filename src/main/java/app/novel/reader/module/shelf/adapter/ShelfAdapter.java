/*
 * Lays out a list with three view types: an optional head row for continueBook, one row per entry
 * of books, and a final row that hosts a guess fragment. setData and removeSelectedBooks replace
 * books and pick continueBook as the first book, in shelf order, whose read flag is set. The
 * selection is a set of bookIds that survives reloads for books still present. Edit mode hides the
 * head row and turns taps into toggles. State changes end in a notify call, and positions map back
 * to books by subtracting headCount.
 */
package app.novel.reader.module.shelf.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.databinding.ItemViewLibraryHeadBinding;
import com.teltavik.manga.page.library.PreferenceBookFragment;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.library.bean.LibraryItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The library list: the continue-reading card (the newest read book on the shelf, when one was
 * read), the shelf's books, and last the guess list, a PreferenceBookFragment hosted in the
 * fragment's child manager. In edit mode a tap selects a book instead of opening it.
 */
public class ShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view types are returned by getItemViewType and tested in onCreateViewHolder.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_BOOK = 1;
    public static final int TYPE_GUESS = 2;
    /** The book type whose guesses the list shows. */
    public static final int GUESS_BOOK_TYPE = 1;
    /**
     * The guess fragment is found again in the child fragment manager under this tag, so it is
     * added only once.
     */
    public static final String GUESS_TAG = "shelf_guess";

    public final Fragment fragment;
    public final List<LibraryItem> books = new ArrayList<>();
    /** bookIds of the selected books. */
    public final Set<Integer> selected = new LinkedHashSet<>();
    /**
     * The shelf's first book with read set, or null; it is shown as the head row only outside edit
     * mode.
     */
    public LibraryItem continueBook;
    public boolean editMode;
    public ItemListener itemListener;
    /**
     * Set when the guess row first attaches; null before that.
     */
    public PreferenceBookFragment guessFragment;
    /**
     * Generated once per adapter so the fragment transaction can target the container by id.
     */
    public final int guessContainerId = View.generateViewId();

    public interface ItemListener {
        void onItemClick(View view, int position, LibraryItem data);

        void onItemLongClick(int position, LibraryItem data);

        void onSelectionChanged(int selectedCount);
    }

    public ShelfAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Shows a loaded shelf; a selection of books no longer on it is dropped.
     */
    public void setData(LibraryData data) {
        // Books are replaced in place; null data or a null item list leaves the shelf empty, but
        // the guess row still shows.
        books.clear();
        if (data != null && data.getItems() != null) {
            books.addAll(data.getItems());
        }
        continueBook = null;
        // The first read book in list order wins; with no book read there is no head row.
        for (LibraryItem book : books) {
            if (book.read) {
                continueBook = book;
                break;
            }
        }
        Set<Integer> ids = new LinkedHashSet<>();
        for (LibraryItem book : books) {
            ids.add(book.bookId);
        }
        // Keeping only ids still on the shelf preserves the selection of remaining books: selected
        // {3, 8} with a shelf of books 3 and 5 leaves {3}. onSelectionChanged is not called here.
        selected.retainAll(ids);
        notifyDataSetChanged();
    }

    /** The guess list's RecyclerView, once its fragment has made its view. */
    public RecyclerView getChildRecyclerView() {
        // Null both before the guess row has attached and while the fragment has no view.
        return guessFragment != null && guessFragment.getView() != null ? guessFragment.getRecyclerView() : null;
    }

    public int getBookCount() {
        return books.size();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering edit mode removes the head row and shifts every book position by one, so the
        // whole list is refreshed.
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean allSelected) {
        // Clears first, so false deselects everything and true selects every current book.
        selected.clear();
        if (allSelected) {
            for (LibraryItem book : books) {
                selected.add(book.bookId);
            }
        }
        notifyDataSetChanged();
        if (itemListener != null) {
            itemListener.onSelectionChanged(selected.size());
        }
    }

    public boolean isAllSelected() {
        // An empty shelf never counts as all selected.
        return !books.isEmpty() && selected.size() == books.size();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /** The selected books, in shelf order. */
    public List<LibraryItem> getSelectedBooks() {
        // Walks books rather than the set, so the result follows shelf order, not tap order.
        List<LibraryItem> result = new ArrayList<>();
        for (LibraryItem book : books) {
            if (selected.contains(book.bookId)) {
                result.add(book);
            }
        }
        return result;
    }

    /**
     * Drops the selected books once the server removed them, and leaves edit mode.
     */
    public void removeSelectedBooks() {
        List<LibraryItem> left = new ArrayList<>();
        for (LibraryItem book : books) {
            if (!selected.contains(book.bookId)) {
                left.add(book);
            }
        }
        selected.clear();
        editMode = false;
        books.clear();
        books.addAll(left);
        // The head book is chosen again only if it was removed; the next read book in shelf order
        // takes its place, or none does.
        if (continueBook != null && !books.contains(continueBook)) {
            continueBook = null;
            for (LibraryItem book : books) {
                if (book.read) {
                    continueBook = book;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public int headCount() {
        return continueBook != null && !editMode ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // The trailing 1 is the guess row, present even on an empty shelf: with a head row and 4
        // books the count is 6.
        return headCount() + books.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a head row, position 0 is TYPE_HEAD, positions 1 to 4 are books when there are 4
        // books, and 5 is TYPE_GUESS; without a head row, books start at 0.
        if (position < headCount()) {
            return TYPE_HEAD;
        }
        return position < headCount() + books.size() ? TYPE_BOOK : TYPE_GUESS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(ItemViewLibraryHeadBinding.inflate(inflater, parent, false));
        }
        if (viewType == TYPE_BOOK) {
            return new BookHolder(inflater.inflate(R.layout.item_library_book, parent, false));
        }
        // As tall as the list, so that once scrolled to the end the guesses fill it.
        FrameLayout container = new FrameLayout(parent.getContext());
        // Every guess container carries the adapter's single id, which is what the fragment
        // transaction looks up.
        container.setId(guessContainerId);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A plain anonymous holder is enough because the row's content comes from the fragment,
        // not from binding.
        return new RecyclerView.ViewHolder(container) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The guess row needs no binding; its fragment is attached in onViewAttachedToWindow.
        if (holder instanceof HeadHolder) {
            bindHead(((HeadHolder) holder).binding);
        } else if (holder instanceof BookHolder) {
            // The book's index is the position minus the head row.
            bindBook((BookHolder) holder, position - headCount());
        }
    }

    /**
     * The guess fragment is added once its container is in the window, where the child manager
     * can find it.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the guess row is handled, and only while the host fragment is added, because its
        // child fragment manager is needed.
        if (holder.getItemViewType() != TYPE_GUESS || !fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getChildFragmentManager();
        Fragment existing = manager.findFragmentByTag(GUESS_TAG);
        // A fragment already in the manager is reused. If the guess row now has a different
        // container, the fragment's view is moved into it instead of a second fragment being
        // added.
        if (existing instanceof PreferenceBookFragment) {
            guessFragment = (PreferenceBookFragment) existing;
            if (existing.getView() != null && existing.getView().getParent() != holder.itemView) {
                ((ViewGroup) existing.getView().getParent()).removeView(existing.getView());
                ((ViewGroup) holder.itemView).addView(existing.getView());
            }
            return;
        }
        guessFragment = PreferenceBookFragment.newInstance(GUESS_BOOK_TYPE);
        // Committed at once so that a later attach finds the tag immediately; the state-loss
        // variant lets it run even after the host has saved its state.
        manager.beginTransaction().add(guessContainerId, guessFragment, GUESS_TAG).commitNowAllowingStateLoss();
    }

    public void bindHead(ItemViewLibraryHeadBinding binding) {
        LibraryItem book = continueBook;
        // Bound only when headCount is 1, so continueBook is non-null here.
        binding.tvBookName.setText(book.bookName);
        binding.tvProgress.setText(binding.getRoot().getContext().getString(R.string.shelf_continue_progress,
                book.progress, book.chapterCount));
        binding.ivCover.setImageResource(R.drawable.ic_book_cover);
        View.OnClickListener open = v -> {
            if (itemListener != null) {
                // The position passed is the book's index in books, not its adapter position.
                itemListener.onItemClick(v, books.indexOf(book), book);
            }
        };
        binding.getRoot().setOnClickListener(open);
        binding.tvContinue.setOnClickListener(open);
    }

    public void bindBook(BookHolder holder, int index) {
        LibraryItem book = books.get(index);
        holder.tvBookName.setText(book.bookName);
        holder.tvProgress.setText(book.read
                ? holder.itemView.getContext().getString(R.string.shelf_book_progress, book.progress, book.chapterCount)
                : holder.itemView.getContext().getString(R.string.shelf_book_unread));
        holder.ivCover.setImageResource(R.drawable.ic_book_cover);
        // The check mark shows only in edit mode and mirrors membership in selected.
        holder.ivCheck.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.ivCheck.setSelected(selected.contains(book.bookId));
        // The lambdas capture index and book at bind time; data changes go through notify calls,
        // which rebind the rows.
        holder.itemView.setOnClickListener(v -> {
            if (editMode) {
                // remove returns false when the id was absent, so this single step toggles: a
                // selected id is removed, and any other is added.
                if (!selected.remove(book.bookId)) {
                    selected.add(book.bookId);
                }
                // Only this row is rebound, at the position the holder currently has.
                notifyItemChanged(holder.getAdapterPosition());
                if (itemListener != null) {
                    itemListener.onSelectionChanged(selected.size());
                }
            } else if (itemListener != null) {
                itemListener.onItemClick(v, index, book);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // In edit mode the long press is left unconsumed and no long-click callback runs.
            if (editMode || itemListener == null) {
                return false;
            }
            itemListener.onItemLongClick(index, book);
            return true;
        });
    }

    public static class HeadHolder extends RecyclerView.ViewHolder {
        public final ItemViewLibraryHeadBinding binding;

        public HeadHolder(ItemViewLibraryHeadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class BookHolder extends RecyclerView.ViewHolder {
        public final ImageView ivCover;
        public final TextView tvBookName;
        public final TextView tvProgress;
        public final ImageView ivCheck;

        public BookHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvBookName = itemView.findViewById(R.id.tv_book_name);
            tvProgress = itemView.findViewById(R.id.tv_book_progress);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
