package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;

/**
 * Bottom sheet asking where a picture comes from: the camera, the album, or nowhere (cancel).
 * Each choice closes the sheet and tells the callback.
 */
public class DialogHeadView extends Dialog {
    public HeadInterface callBack;

    public DialogHeadView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.white);
        addChoice(content, R.string.head_take_photo, () -> callBack.clickPhotograph());
        addChoice(content, R.string.head_choose_album, () -> callBack.clickPhotoAlbum());
        addChoice(content, R.string.author_cancel, () -> callBack.clickCancel());
        setContentView(content);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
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

    public DialogHeadView setCallBack(HeadInterface callBack) {
        this.callBack = callBack;
        return this;
    }

    public interface HeadInterface {
        void clickPhotograph();

        void clickPhotoAlbum();

        void clickCancel();
    }
}
