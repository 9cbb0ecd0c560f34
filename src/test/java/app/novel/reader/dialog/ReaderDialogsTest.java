/*
 * Drives three reader dialogs in a Robolectric activity and records each listener callback as a
 * string in heard. BookMoreDialog, shown with feedback not allowed, must keep its feedback view
 * disabled and close when share is clicked. ChapterFeedbackDialog must open its text panel only
 * for position 4 and report the chosen item as a one-based index. AddLibraryConfirmDialog must
 * report the add on confirm, then stop offering book 101 while book 102 is still offered.
 */
package app.novel.reader.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;

import app.manga.core.page.novel.adapter.ChannelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderDialogsTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh activity and an
     * empty log.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> heard = new ArrayList<>();

    @Test
    public void theMoreMenuSharesAndKeepsFeedbackOffWhenItIsNotAllowed() {
        BookMoreDialog dialog = new BookMoreDialog(activity, 101, false, true);
        dialog.setListener(new BookMoreDialog.BookMoreListener() {
            @Override public void onAutoUnlockChanged(boolean enable) { heard.add("auto " + enable); }
            @Override public void onFeedbackClick() { heard.add("feedback"); }
            @Override public void onShareClick() { heard.add("share"); }
        });
        dialog.showWithState(true, false);
        assertFalse(dialog.feedbackView.isEnabled());

        dialog.findViewById(R.id.tv_share).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("share"), heard);
    }

    /**
     * Creates and binds one row outside the list's own layout pass, so that its itemView can be
     * clicked directly.
     */
    static ChannelAdapter.Holder item(ChapterFeedbackDialog dialog, RecyclerView list, int position) {
        ChannelAdapter.Holder holder = dialog.adapter.onCreateViewHolder(list, 0);
        dialog.adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void thePayChannelChoiceReportsTheOneBasedItemAndTheTextOnlyForOther() {
        ChapterFeedbackDialog dialog = new ChapterFeedbackDialog(activity, false);
        dialog.setListener((index, text) -> heard.add(index + ":" + text));
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // Position 4 opens the text panel; choosing position 1 next closes it again.
        item(dialog, list, 4).itemView.performClick();
        assertEquals(View.VISIBLE, dialog.inputPanel.getVisibility());
        ((EditText) dialog.findViewById(R.id.et_input)).setText("Pages repeat");
        item(dialog, list, 1).itemView.performClick();
        assertEquals(View.GONE, dialog.inputPanel.getVisibility());
        dialog.findViewById(R.id.tv_right).performClick();

        assertFalse(dialog.isShowing());
        // Position 1 is reported as index 2 with empty text: the typed "Pages repeat" is not sent
        // for an item that does not open the panel.
        assertTrue(heard.contains("2:"));
    }

    @Test
    public void leavingOffersTheLibraryOnceADayAndAddsOnConfirm() {
        com.blankj.utilcode.util.Utils.init(activity.getApplication());
        // Book 101 is offered before the dialog is shown. After confirming it is not, while book
        // 102 still is, so the once-a-day mark is kept per book.
        assertTrue(app.novel.reader.provider.ReadBookProvider.getInstance().isShowAddLibrary(101));
        AddLibraryConfirmDialog dialog = new AddLibraryConfirmDialog(activity, 101);
        dialog.setListener(new AddLibraryConfirmDialog.AddLibraryConfirmListener() {
            @Override public void onConfirm() { heard.add("add"); }
            @Override public void onCancel() { heard.add("leave"); }
        });
        dialog.show();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("add"), heard);
        assertFalse(app.novel.reader.provider.ReadBookProvider.getInstance().isShowAddLibrary(101));
        assertTrue(app.novel.reader.provider.ReadBookProvider.getInstance().isShowAddLibrary(102));
    }
}
