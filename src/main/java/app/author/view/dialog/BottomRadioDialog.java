/*
 * Shows a full-width sheet at the bottom of the screen with two state choices and a cancel row.
 * Each row reports to the optional listener and then dismisses the dialog. "Serial" maps to id 1
 * and "Completed" to id 0.
 */
package app.author.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.teltavik.manga.R;

import app.manga.core.page.widget.dialog.BaseDialog;

public class BottomRadioDialog extends BaseDialog {

    public RadioSelectionListener listener;

    public BottomRadioDialog(Context context) {
        super(context);
    }

    private void onSerialClicked(View ignored) {
        if (listener != null) {
            listener.onSelected(1, "Serial");
        }
        // Dismiss runs even when no listener is set, so every tap on a row closes the sheet.
        dismiss();
    }

    private void onCompletedClicked(View ignored) {
        if (listener != null) {
            listener.onSelected(0, "Completed");
        }
        dismiss();
    }

    private void onCancelClicked(View ignored) {
        if (listener != null) {
            // Only the cancel row reaches onCancel. Touching outside closes the sheet without
            // notifying the listener.
            listener.onCancel();
        }

        dismiss();
    }

    @Override
    public void onWindowCreated(Bundle savedInstanceState, Window window) {
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.simple_radio_selector);
        // This must follow setContentView, because findViewById looks up the rows in the layout
        // that was just set.
        bindClicks();
    }

    public final void bindClicks() {
        findViewById(R.id.tv_item1).setOnClickListener(this::onSerialClicked);
        findViewById(R.id.tv_item2).setOnClickListener(this::onCompletedClicked);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClicked);
    }

    public BottomRadioDialog setListener(RadioSelectionListener listener) {
        this.listener = listener;
        return this;
    }

    public interface RadioSelectionListener {

        void onSelected(int stateId, String stateName);

        /**
         * The empty default means implementers only have to supply onSelected.
         */
        default void onCancel() { }
    }
}
