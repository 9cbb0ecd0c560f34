/*
 * A dialog for leaving the reader, built on BaseDialog. When its window is created it lists the
 * given recommended book names one per line, wires a keep-reading button and an exit button, and
 * records with ReadBookProvider that the recommendation was shown for this book.
 */
package app.novel.reader.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;

import app.manga.core.page.widget.dialog.BaseDialog;
import app.novel.reader.provider.ReadBookProvider;

import java.util.List;

/**
 * Offered once a day per book when leaving the reader: books like this one, and the way out.
 */
public class ExitConfirmDialog extends BaseDialog {

    public final int bookId;
    public final List<BookRecommendBean> books;
    public OnExitListener exitListener;

    public ExitConfirmDialog(Context context, int bookId, List<BookRecommendBean> books) {
        super(context);
        this.bookId = bookId;
        this.books = books;
    }

    @Override
    public void onWindowCreated(Bundle savedInstanceState, Window window) {
        setContentView(R.layout.dialog_exit_confirm);
        // Each name is followed by a newline; trim drops the last one, and an empty list yields
        // empty text.
        StringBuilder names = new StringBuilder();
        for (BookRecommendBean book : books) {
            names.append(book.getBookName()).append('\n');
        }
        ((TextView) findViewById(R.id.tv_books)).setText(names.toString().trim());
        findViewById(R.id.tv_keep_reading).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_exit).setOnClickListener(v -> {
            // The dialog is closed before the listener runs. Keep reading only dismisses and never
            // calls onExit.
            dismiss();
            if (exitListener != null) exitListener.onExit();
        });
        // Recorded when the window is created, not when a button is pressed.
        ReadBookProvider.getInstance().markBookRecommendShown(bookId);
    }

    public void setOnExitListener(OnExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public interface OnExitListener {
        void onExit();
    }
}
