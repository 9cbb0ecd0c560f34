package app.novel.reader.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.teltavik.manga.R;

import app.manga.core.page.widget.dialog.BaseDialog;
import app.novel.reader.provider.ReadBookProvider;

/**
 * Asked when leaving a book that is not on the shelf: add it to the library, or just leave. It is
 * offered once a day per book.
 */
public class AddLibraryConfirmDialog extends BaseDialog {

    public final int bookId;
    public AddLibraryConfirmListener listener;

    public AddLibraryConfirmDialog(Context context, int bookId) {
        super(context);
        this.bookId = bookId;
    }

    @Override
    public void onWindowCreated(Bundle savedInstanceState, Window window) {
        setContentView(R.layout.dialog_add_library_confirm);
        // The buttons only report to the listener and neither dismisses, so the dialog stays open
        // unless the listener closes it.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        // Marked when the window is built, not on a button press, so merely showing the dialog
        // uses up the book's daily offer.
        ReadBookProvider.getInstance().markAddLibraryShown(bookId);
    }

    public void setListener(AddLibraryConfirmListener listener) {
        this.listener = listener;
    }

    public interface AddLibraryConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
