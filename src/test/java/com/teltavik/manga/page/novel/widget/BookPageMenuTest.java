/*
 * Drives the reading-settings menu inside a Robolectric activity by clicking its buttons. It then
 * checks that each choice is stored in BookSettings, reported to the listener and shown again by a
 * newly built menu. It also checks that a larger text size makes the same chapter split into more
 * pages, and that the size stops at the menu's minimum.
 */
package com.teltavik.manga.page.novel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.cache.ChapterTextCache;
import com.teltavik.manga.page.novel.model.PageStyle;

import app.novel.settings.store.BookSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookPageMenuTest {

    @Test
    public void readingSettingsAreKeptAndChangeThePages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // utilcode is initialised with this run's Application before the menu or the settings are
        // built.
        Utils.init(activity.getApplication());
        List<String> heard = new ArrayList<>();
        BookPageMenu menu = new BookPageMenu(activity);
        menu.setMenuAction(new Recorder(heard));
        List<String> paragraphs = Collections.nCopies(40, "The lamp turned slowly over the dark water of the bay.");
        // Baseline page count at the starting text size: forty copies of one sentence give enough
        // text for a size change to shift the count.
        int pagesBefore = ChapterTextCache.getInstance().paginate(1, 1, "One", paragraphs).size();

        // The assertion below expects a size of 26 after exactly these ten clicks.
        for (int i = 0; i < 10; i++) {
            menu.findViewById(R.id.tv_text_bigger).performClick();
        }
        menu.findViewById(R.id.v_style_2).performClick();
        menu.findViewById(R.id.tv_mode_horizontal).performClick();
        menu.findViewById(R.id.tv_line_large).performClick();

        BookSettings settings = BookSettings.getInstance();
        assertEquals(26, settings.getTextSize());
        assertEquals(PageStyle.BG_2, settings.getPageStyle());
        // The horizontal mode button stores mode 0.
        assertEquals(0, settings.getPageMode());
        assertEquals(1.2f, settings.getSpacingRatio(), 0.001);
        // A second, freshly built menu shows the saved size, so the value was persisted and is not
        // just held by the first menu.
        assertEquals("26", ((android.widget.TextView) new BookPageMenu(activity).findViewById(R.id.tv_text_size)).getText());
        // containsAll ignores order and any extra events; the float 1.2 prints as "1.2", so the
        // ratio string matches.
        assertTrue(heard.containsAll(List.of("size 26", "style BG_2", "mode 0", "ratio 1.2")));
        // The same chapter is paginated again through the shared cache; a larger text size must
        // give more pages than the baseline.
        assertTrue(ChapterTextCache.getInstance().paginate(1, 1, "One", paragraphs).size() > pagesBefore);

        // One click up, then thirty down, is far more than the range, so the size must stop at
        // MIN_TEXT_SIZE instead of going below it.
        menu.findViewById(R.id.tv_text_bigger).performClick();
        for (int i = 0; i < 30; i++) {
            menu.findViewById(R.id.tv_text_smaller).performClick();
        }
        assertEquals(BookPageMenu.MIN_TEXT_SIZE, settings.getTextSize());
    }

    /**
     * Turns each listener call of interest into a short string such as "size 26"; the other
     * callbacks are ignored.
     */
    static class Recorder implements BookPageMenu.MenuActionListener {
        final List<String> heard;

        Recorder(List<String> heard) {
            this.heard = heard;
        }

        @Override public void onMoreClick() { }
        @Override public void onPageModeChanged(int pageMode) { heard.add("mode " + pageMode); }
        @Override public void onAutoRead() { }
        @Override public void onLineRatioChanged(float lineRatio) { heard.add("ratio " + lineRatio); }
        @Override public void onTextSizeChanged(int textSize) { heard.add("size " + textSize); }
        @Override public void onPageStyleChanged(boolean isNight, PageStyle pageStyle) { heard.add("style " + pageStyle); }
        @Override public void onNightModeChanged(boolean isNight) { }
        @Override public void goBack() { }
        @Override public void onCatalogClick() { }
        @Override public void onLineSpacingChanged(int lineSpacing) { }
        @Override public void onAddToLibrary() { }
        @Override public void onBatchUnlock() { }
    }
}
