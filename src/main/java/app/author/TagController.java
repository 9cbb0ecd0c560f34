package app.author;

import android.content.Context;
import android.view.View;

import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.page.author.model.bean.BookTagBean;
import com.teltavik.manga.page.author.view.view.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag picker: every tag as a chip, tapping one selects or deselects it, at most MAX_TAGS at
 * once (the server takes no more on a book).
 */
public class TagController {
    public static final int MAX_TAGS = 5;

    public final Context context;
    public TagView tagView;
    public final List<BookTagBean> allTags = new ArrayList<>();
    public final ArrayList<BookTagBean> selectedTags = new ArrayList<>();

    public TagController(Context context) {
        this.context = context;
    }

    public void attachTo(TagView tagView) {
        this.tagView = tagView;
        render();
    }

    /**
     * A null list selects nothing.
     */
    public void setSelectedTags(List<BookTagBean> tags) {
        selectedTags.clear();
        if (tags != null) {
            selectedTags.addAll(tags);
        }
        render();
    }

    public ArrayList<BookTagBean> getSelectedTags() {
        // This is the live list, so a caller that changes it skips both render and the cap.
        return selectedTags;
    }

    public void bindTags(List<BookTagBean> tags) {
        allTags.clear();
        if (tags != null) {
            allTags.addAll(tags);
        }
        render();
    }

    /**
     * Selects or deselects a tag; a sixth is refused with a message.
     */
    public void toggle(BookTagBean tag) {
        // Matching is by tagId, not by identity, so a tag from a freshly loaded list still finds
        // its selected copy.
        BookTagBean selected = find(tag.tagId);
        if (selected != null) {
            selectedTags.remove(selected);
        } else if (selectedTags.size() >= MAX_TAGS) {
            ToastUtils.show("At most " + MAX_TAGS + " tags");
            // Returns before render, because nothing changed and the chips can stay as they are.
            return;
        } else {
            selectedTags.add(tag);
        }
        render();
    }

    private BookTagBean find(int tagId) {
        for (BookTagBean tag : selectedTags) {
            if (tag.tagId == tagId) {
                return tag;
            }
        }
        return null;
    }

    private void render() {
        // Before attachTo there is no view; the state is kept and drawn on attach.
        if (tagView == null) {
            return;
        }
        List<View> chips = new ArrayList<>();
        for (BookTagBean tag : allTags) {
            // Every render inflates one chip per tag in allTags.
            chips.add(TagViewHelper.chip(context, tag, find(tag.tagId) != null, v -> toggle(tag)));
        }
        tagView.setChildViews(chips);
    }
}
