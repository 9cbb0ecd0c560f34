/*
 * A bottom-anchored dialog offering male, female or cancel. Each of the three buttons dismisses it
 * first and then reports the choice through the GenderInterface given to setCallBack.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.teltavik.manga.R;

/**
 * Bottom dialog to choose male or female; each choice closes it.
 */
public class DialogGenderView extends Dialog {

    /**
     * The three listeners call this without a null check, so setCallBack must run before the
     * dialog can be tapped.
     */
    public GenderInterface callBack;

    public DialogGenderView(Context context) {
        super(context);
        setContentView(R.layout.dialog_gender);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        findViewById(R.id.tv_male).setOnClickListener(v -> {
            dismiss();
            callBack.clickMale();
        });
        findViewById(R.id.tv_female).setOnClickListener(v -> {
            dismiss();
            callBack.clickFemale();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            callBack.clickCancel();
        });
    }

    /**
     * Returns this so calls chain, as in new DialogGenderView(context).setCallBack(cb).show().
     */
    public DialogGenderView setCallBack(GenderInterface callBack) {
        this.callBack = callBack;
        return this;
    }

    public interface GenderInterface {
        void clickFemale();

        void clickMale();

        void clickCancel();
    }
}
