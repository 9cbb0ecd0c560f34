package com.teltavik.manga.page.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.teltavik.manga.R;

/**
 * Says a payment failed and asks what went wrong; submitting passes the chosen reason (1, 2 or 3)
 * and its text to the listener.
 */
public class PayFailDialog extends Dialog {

    /**
     * Gets the reason the user chose: type is its 1-based place among the group's children, desc
     * is its label.
     */
    public interface OnRetryListener {
        void onRetry(int type, String desc);
    }

    public OnRetryListener onRetryListener;

    /**
     * Read only in onCreate, so it has to be set before the dialog is first shown.
     */
    public boolean nightMode;

    public PayFailDialog(Context context) {
        super(context);
    }

    /** The reader's form: in night mode the dialog takes the reader's dark background. */
    public PayFailDialog(Context context, boolean nightMode) {
        super(context);
        this.nightMode = nightMode;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        onRetryListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_fail);
        if (nightMode) {
            // In night mode the window background switches to the reader's night menu colour.
            getWindow().setBackgroundDrawableResource(R.color.book_menu_bg_night);
        }
        RadioGroup reasons = findViewById(R.id.rg_reason);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            RadioButton checked = findViewById(reasons.getCheckedRadioButtonId());
            if (onRetryListener != null) {
                // indexOfChild counts every child of the group in layout order, so the second
                // child gives type 2.
                onRetryListener.onRetry(reasons.indexOfChild(checked) + 1, checked.getText().toString());
            }
            // The dialog closes whether or not a listener is set.
            dismiss();
        });
    }
}
