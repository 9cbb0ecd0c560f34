/*
 * Holds the reader's pages as ChapterItems and binds each into a text view styled from
 * ReadSettingsManager. setData swaps in the book and its pages. A page whose lock status is 1
 * shows its chapter name and a ChapterUnlockView, bound with the chapter's catalogue entry, the
 * pass card, the bonus flag and the book's saved auto-unlock setting; other pages show their text.
 * The pass card and bonus setters rebind every row, and handleTap lets the touch code keep taps on
 * unlock choices from turning the page.
 */
package app.novel.discover.item;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.widget.ChapterUnlockView;
import com.teltavik.reader.feature.read.page.ChapterItem;
import com.teltavik.reader.feature.read.page.ReadSettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's pages: the previous, current and next chapter's pages in one list. A locked page
 * shows the chapter's unlock choices instead of text.
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ItemViewHolder> {

    public final List<ChapterItem> items = new ArrayList<>();
    /**
     * Read by getCatalogue and for the auto-unlock key; null until setData.
     */
    public BookDetailsBean bookDetails;
    public PassCard passCard;
    public boolean bonusUnlock;
    public ChapterUnlockView.ChapterUnlockListener unlockListener;

    public void setData(BookDetailsBean bookDetails, List<ChapterItem> pages) {
        this.bookDetails = bookDetails;
        items.clear();
        items.addAll(pages);
        notifyDataSetChanged();
    }

    public List<ChapterItem> getItems() {
        return items;
    }

    /** The page at position, or null outside the list. */
    public ChapterItem getItem(int position) {
        // Out-of-range positions give null, so isLockedPage(-1), or a position past the end, is
        // simply false.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public boolean isLockedPage(int position) {
        ChapterItem item = getItem(position);
        return item != null && item.getLockStatus() == 1;
    }

    public void setUnlockListener(ChapterUnlockView.ChapterUnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    public void setPassCard(PassCard passCard) {
        this.passCard = passCard;
        notifyDataSetChanged();
    }

    public void setBonusUnlock(Boolean bonusUnlock) {
        // A null Boolean counts as false.
        this.bonusUnlock = bonusUnlock != null && bonusUnlock;
        notifyDataSetChanged();
    }

    /** The catalogue entry of the chapter (1-based), or null. */
    public CataloguesBean getCatalogue(int chapter) {
        // Chapter numbers start at 1: chapter 3 reads catalogue index 2, and 0 or a number past
        // the catalogue size gives null.
        if (bookDetails == null || bookDetails.getCatalogues() == null
                || chapter < 1 || chapter > bookDetails.getCatalogues().size()) {
            return null;
        }
        return bookDetails.getCatalogues().get(chapter - 1);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ChapterItem item = items.get(position);
        // Style is read from the settings on every bind, so a rebind picks up a changed text
        // colour, size or spacing.
        int textColor = ContextCompat.getColor(holder.itemView.getContext(),
                ReadSettingsManager.getInstance().getPageStyle().getTextColor());
        holder.textView.setTextColor(textColor);
        holder.textView.setTextSize(ReadSettingsManager.getInstance().getTextSize());
        // The multiplier is 1 plus the ratio, so a ratio of 0.5 gives 1.5 line spacing; the extra
        // spacing stays 0.
        holder.textView.setLineSpacing(0, 1 + ReadSettingsManager.getInstance().getLineRatio());
        if (item.getLockStatus() == 1) {
            holder.textView.setText(item.getChapterName());
            holder.unlockView.setVisibility(View.VISIBLE);
            holder.unlockView.setListener(unlockListener);
            // Auto-unlock is read from preferences under is_auto_unlock_ plus the book id, and is
            // false when there are no book details or no saved value.
            boolean autoUnlock = bookDetails != null
                    && SpUtils.getBoolean("is_auto_unlock_" + bookDetails.getBookId(), false);
            // The catalogue entry passed here is null when the chapter index falls outside the
            // catalogue.
            holder.unlockView.bind(getCatalogue(item.getChapterIndex()), item.getChapterIndex(), passCard, bonusUnlock, autoUnlock);
        } else {
            holder.textView.setText(item.getText());
            // Hidden here because holders are reused: a holder last bound to a locked page would
            // otherwise keep its unlock view.
            holder.unlockView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One page. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final ChapterUnlockView unlockView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_page_text);
            unlockView = itemView.findViewById(R.id.unlock_view);
        }

        /** True when the tap is on an unlock choice, so it is not also a page turn. */
        public boolean handleTap(MotionEvent event) {
            // A hidden unlock view never claims the tap.
            return unlockView.getVisibility() == View.VISIBLE && unlockView.isTouchOnChoice(event);
        }
    }
}
