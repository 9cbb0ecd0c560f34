/*
 * Lists an author's chapters in a RecyclerView. setItems copies the chapters in, and
 * onBindViewHolder fills each row's title line and state label. Each row's edit mark shows only
 * while editMode is on, and a row tap goes to the listener with its position and chapter.
 * stateName turns the numeric state into a string resource id.
 */
package app.core.module.page.author.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.author.model.bean.ChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters of an author's book: number, title and state. In edit mode a row shows an edit
 * mark; a tap is reported with the row's chapter.
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterHolder> {
    /**
     * The adapter's own copy of the chapters; setItems replaces its contents, so the caller may
     * change its list afterwards without changing the rows.
     */
    public final List<ChapterBean> items = new ArrayList<>();
    public boolean editMode;
    public OnItemClickListener onItemClickListener;

    /**
     * Clears before adding, so each call replaces the whole list; chapters must not be null.
     */
    public void setItems(List<ChapterBean> chapters) {
        items.clear();
        items.addAll(chapters);
        notifyDataSetChanged();
    }

    /**
     * Every row is rebound because each one's edit mark depends on this flag.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChapterHolder(View.inflate(parent.getContext(), R.layout.item_author_chapter, null));
    }

    @Override
    public void onBindViewHolder(ChapterHolder holder, int position) {
        ChapterBean chapter = items.get(position);
        // The row text is the author_chapter_row format filled with the chapter number and title.
        holder.title.setText(holder.itemView.getContext().getString(R.string.author_chapter_row, chapter.chapter, chapter.title));
        holder.state.setText(stateName(chapter.state));
        holder.edit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The listener is looked up at tap time, so one set after binding still gets the tap; with
        // none set the tap is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when tapped, so it reflects moves since binding, while
                // chapter is the bean this row was bound with.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), chapter);
            }
        });
    }

    /**
     * 0 published, 1 and 3 under review, 4 waiting to be submitted, 5 draft.
     */
    public static int stateName(int state) {
        // Values other than 0, 1, 3 and 4, including 2 and negative ones, fall to the draft label;
        // for example stateName(3) gives author_chapter_review.
        switch (state) {
            case 0:
                return R.string.author_chapter_published;
            case 1:
            case 3:
                return R.string.author_chapter_review;
            case 4:
                return R.string.author_chapter_pending;
            default:
                return R.string.author_chapter_draft;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ChapterHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView state;
        public final View edit;

        public ChapterHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_chapter_title);
            state = itemView.findViewById(R.id.tv_chapter_state);
            edit = itemView.findViewById(R.id.tv_chapter_edit);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ChapterBean chapter);
    }
}
