/*
 * Holds the hint rows together with the text they were fetched for. setData replaces both at once
 * and redraws the whole list. Each bound row builds its label from the hint's type and keyword,
 * then bolds the typed text through highlight, which SearchResultAdapter also calls for book
 * titles. A tap passes the row's current position and its bean to the listener, if one is set.
 */
package core.shared.app.page.search.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.search.bean.SearchHintBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hints shown while typing. Tag and genre hints (types 1 and 2) read "#name"; the typed text is
 * shown in bold where it occurs in a hint.
 */
public class SearchHintAdapter extends RecyclerView.Adapter<SearchHintAdapter.HintHolder> {

    /**
     * Final and refilled in place, so every method reads the same list object.
     */
    public final List<SearchHintBean> hints = new ArrayList<>();
    public String input = "";
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(String input, List<SearchHintBean> rows) {
        // Null becomes "", so highlight returns the label unchanged instead of bolding anything.
        this.input = input == null ? "" : input;
        hints.clear();
        // rows is added as given; a null list would make addAll throw.
        hints.addAll(rows);
        notifyDataSetChanged();
    }

    public void clear() {
        hints.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HintHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HintHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_hint, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HintHolder holder, int position) {
        SearchHintBean bean = hints.get(position);
        // Worked example: type 1 with keyword "Magic" gives "#Magic", while a type 0 hint with the
        // same keyword gives "Magic".
        String text = (bean.getType() == 1 || bean.getType() == 2 ? "#" : "") + bean.getKeyWord();
        holder.tvHint.setText(highlight(text, input));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time rather than bind time, so it reflects rows
                // moved since binding.
                listener.onItemClick(holder.getAdapterPosition(), bean);
            }
        });
    }

    /**
     * The text with the first place where the typed text occurs (case aside) in bold.
     */
    public static CharSequence highlight(String text, String typed) {
        if (text == null || typed == null || typed.isEmpty()) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // Both sides are lowercased with Locale.ROOT so the match ignores case. For example, text
        // "#Magic Academy" and typed "mag" give start 1, and the bold span covers "Mag" (indices 1
        // to 4).
        int start = text.toLowerCase(Locale.ROOT).indexOf(typed.toLowerCase(Locale.ROOT));
        if (start >= 0) {
            span.setSpan(new StyleSpan(Typeface.BOLD), start, start + typed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    @Override
    public int getItemCount() {
        return hints.size();
    }

    public static class HintHolder extends RecyclerView.ViewHolder {
        public final TextView tvHint;

        public HintHolder(@NonNull TextView itemView) {
            super(itemView);
            tvHint = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SearchHintBean bean);
    }
}
