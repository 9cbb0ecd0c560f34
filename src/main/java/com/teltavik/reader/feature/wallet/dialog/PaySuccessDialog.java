package com.teltavik.reader.feature.wallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.teltavik.manga.R;

/**
 * Says a payment went through, with the given message; OK closes it.
 */
public class PaySuccessDialog extends Dialog {
    /**
     * A string resource id, given to setText.
     */
    public final int messageRes;

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown.
     */
    public boolean nightMode;

    public PaySuccessDialog(Context context, int messageRes) {
        super(context);
        this.messageRes = messageRes;
    }

    /** The reader's form: in night mode the dialog takes the reader's dark background. */
    public PaySuccessDialog(Context context, boolean nightMode, int messageRes) {
        // Sets the message first; nightMode is set before show() can call onCreate.
        this(context, messageRes);
        this.nightMode = nightMode;
    }

    /** Runs the action once the dialog is closed. */
    public void setOnDismissListener(Runnable action) {
        // Replaces any dismiss listener set before: a dialog holds only one.
        setOnDismissListener(dialog -> action.run());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success);
        if (nightMode) {
            // Only night mode changes the background; otherwise the layout's own is kept.
            getWindow().setBackgroundDrawableResource(R.color.book_menu_bg_night);
        }
        ((TextView) findViewById(R.id.tv_message)).setText(messageRes);
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }
}
