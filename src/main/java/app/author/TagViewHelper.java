package app.author;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.author.model.bean.BookTagBean;
import com.teltavik.manga.page.author.view.view.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a book's chosen tags as chips in a TagView; tapping a chip takes that tag off, and taking
 * off the last one tells the empty listener.
 */
public class TagViewHelper {
    public final Context context;
    public final List<BookTagBean> tags = new ArrayList<>();
    public TagView tagView;
    public OnEmptyListener onEmptyListener;

    public TagViewHelper(Context context) {
        this.context = context;
    }

    public void attach(TagView tagView) {
        this.tagView = tagView;
        render();
    }

    public void setOnEmptyListener(OnEmptyListener onEmptyListener) {
        this.onEmptyListener = onEmptyListener;
    }

    /**
     * A null list clears the tags.
     */
    public void setTags(List<BookTagBean> tagBeans) {
        tags.clear();
        if (tagBeans != null) {
            tags.addAll(tagBeans);
        }
        render();
    }

    public List<BookTagBean> getTags() {
        return tags;
    }

    private void remove(BookTagBean tag) {
        // List.remove(Object) uses equals, so the first tag equal to this one goes.
        tags.remove(tag);
        // The chips are redrawn before the listener is told, so it sees the list already updated.
        render();
        // Only a tap that empties the list fires this; setTags with an empty or null list never
        // does.
        if (tags.isEmpty() && onEmptyListener != null) {
            onEmptyListener.onEmpty();
        }
    }

    private void render() {
        if (tagView == null) {
            return;
        }
        List<View> chips = new ArrayList<>();
        for (BookTagBean tag : tags) {
            // Every chip here is drawn selected, because each one is a chosen tag.
            chips.add(chip(context, tag, true, v -> remove(tag)));
        }
        tagView.setChildViews(chips);
    }

    /**
     * One tag as a chip; a selected chip is drawn in the accent colour.
     */
    public static TextView chip(Context context, BookTagBean tag, boolean selected, View.OnClickListener onClick) {
        // With a null parent, the layout params of the chip's XML root are not applied.
        TextView chip = (TextView) View.inflate(context, R.layout.item_author_tag, null);
        chip.setText(tag.tagName);
        chip.setSelected(selected);
        chip.setOnClickListener(onClick);
        return chip;
    }

    public interface OnEmptyListener {
        void onEmpty();
    }
}
