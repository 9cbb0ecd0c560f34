package app.manga.core.page.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.teltavik.manga.R;

/**
 * Base of the app's dialogs: untitled, on a transparent window; a subclass sets its content and
 * window in onWindowCreated.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        // The style gives every subclass its untitled, transparent window.
        super(context, R.style.translate_no_tittle_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the window exists and the subclass can set its content
        // and layout on it.
        onWindowCreated(savedInstanceState, getWindow());
    }

    /** Sets the dialog's content and window (size, gravity, animation). */
    public void onWindowCreated(Bundle savedInstanceState, Window window) {
    }
}
