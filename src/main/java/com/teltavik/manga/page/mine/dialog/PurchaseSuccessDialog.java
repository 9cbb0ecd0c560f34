package com.teltavik.manga.page.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.teltavik.manga.R;

/**
 * Says a membership was bought and how many coins it gave; setMessage shows it, OK closes it.
 */
public class PurchaseSuccessDialog extends Dialog {
    public Runnable onCloseListener;

    public PurchaseSuccessDialog(Context context) {
        super(context);
        // The content is set in the constructor so that setMessage can find tv_message before the
        // dialog has been shown.
        setContentView(R.layout.dialog_pay_success);
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
        // Every dismissal runs onCloseListener, not just a tap on OK.
        setOnDismissListener(dialog -> {
            if (onCloseListener != null) {
                onCloseListener.run();
            }
        });
    }

    public void setOnCloseListener(Runnable listener) {
        onCloseListener = listener;
    }

    /** Shows the dialog with the coins received. */
    public void setMessage(String coins) {
        ((TextView) findViewById(R.id.tv_message)).setText(getContext().getString(R.string.purchase_success_coins, coins));
        // setMessage also shows the dialog, so callers need no separate show().
        show();
    }
}
