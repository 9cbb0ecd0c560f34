/*
 * A bottom-anchored dialog for choosing where a new avatar comes from: camera, album or cancel.
 * Each button dismisses the dialog before it calls the matching HeadInterface method, so the
 * caller starts the camera or picker with the dialog already gone.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.teltavik.manga.R;

/**
 * Bottom dialog to take a new avatar with the camera or pick it from the album; each choice
 * closes it.
 */
public class DialogHeadView extends Dialog {

    /**
     * Read when a button is tapped, not when the dialog is built; the three button listeners call
     * it unchecked, so it must be set before show.
     */
    public HeadInterface callBack;

    public DialogHeadView(Context context) {
        super(context);
        setContentView(R.layout.dialog_head);
        Window window = getWindow();
        if (window != null) {
            // Gravity on the window pins the dialog to the screen's bottom edge; the null check
            // covers a dialog with no window.
            window.setGravity(Gravity.BOTTOM);
        }
        findViewById(R.id.tv_photograph).setOnClickListener(v -> {
            dismiss();
            callBack.clickPhotograph();
        });
        findViewById(R.id.tv_album).setOnClickListener(v -> {
            dismiss();
            callBack.clickPhotoAlbum();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            callBack.clickCancel();
        });
    }

    /**
     * Returns this so it chains with show().
     */
    public DialogHeadView setCallBack(HeadInterface callBack) {
        this.callBack = callBack;
        return this;
    }

    public interface HeadInterface {
        void clickPhotograph();

        void clickCancel();

        void clickPhotoAlbum();
    }

    private void addChoice(LinearLayout content, int text, Runnable choice) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 36, 0, 36);
        view.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                choice.run();
            }
        });
        content.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
