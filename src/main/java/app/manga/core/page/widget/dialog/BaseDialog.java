package app.manga.core.page.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the app's dialogs: a subclass sets its window and content in onCreate(Bundle, Window),
 * which runs when the dialog is first shown.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract void onCreate(Bundle savedInstanceState, Window dialogWindow);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, getWindow());
    }
}
