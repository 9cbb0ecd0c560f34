package app.novel.reader.dialog;

import android.content.Context;

/**
 * The reader's more-menu (a BookMoreDialog) for the current chapter: auto-unlock, share, and the
 * report of a problem, which is offered only on an unlocked chapter.
 */
public class ChapterPurchaseDialog {

    public final BookMoreDialog dialog;
    public BookMoreListener listener;

    /**
     * Listeners are attached once here. Each forward checks listener when it fires, so setListener
     * may come after construction.
     */
    public ChapterPurchaseDialog(Context context, int bookId, boolean nightMode, boolean chapterUnlocked) {
        dialog = new BookMoreDialog(context, bookId, nightMode, chapterUnlocked);
        dialog.setListener(new BookMoreDialog.BookMoreListener() {
            @Override
            public void onAutoUnlockChanged(boolean enable) {
                if (listener != null) listener.onAutoUnlockChanged(enable);
            }

            @Override
            public void onFeedbackClick() {
                // Feedback is forwarded under the name onPayClick; both sides must keep this
                // pairing.
                if (listener != null) listener.onPayClick();
            }

            @Override
            public void onShareClick() {
                if (listener != null) listener.onShareClick();
            }
        });
    }

    /** Shows the menu for the current chapter's state. */
    public void showMenu(boolean nightMode, boolean chapterUnlocked) {
        dialog.showWithState(nightMode, chapterUnlocked);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setListener(BookMoreListener listener) {
        this.listener = listener;
    }

    /** What the reader does with the menu; onPayClick opens the problem report. */
    public interface BookMoreListener {
        /**
         * Receives the switch's new state, forwarded from onAutoUnlockChanged.
         */
        void onAutoUnlockChanged(boolean isNight);

        void onPayClick();

        void onShareClick();
    }
}
