package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.teltavik.manga.R;

/**
 * A small menu dialog under the top bar's end with two choices: reading history (clickOne) and
 * editing the shelf (clickTwo). Choosing one closes it.
 */
public class DialogEditView extends Dialog {

    public int offsetX;
    public int offsetY;
    public CatalogViewInterface callBack;

    public interface CatalogViewInterface {
        void clickOne();

        void clickTwo();
    }

    public DialogEditView(Context context) {
        super(context, R.style.translate_no_tittle_dialog);
        setContentView(R.layout.dialog_edit_view);
        setCanceledOnTouchOutside(true);
        // Dismissed before the callback, so a callback that opens another dialog or screen does
        // not find this menu still up.
        findViewById(R.id.tv_menu_history).setOnClickListener(v -> {
            dismiss();
            // Without a callback, a choice only closes the menu.
            if (callBack != null) {
                callBack.clickOne();
            }
        });
        findViewById(R.id.tv_menu_edit).setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.clickTwo();
            }
        });
    }

    /** Distance from the screen's end edge, in dp. */
    public DialogEditView setX(int xDp) {
        this.offsetX = xDp;
        return this;
    }

    /** Distance from the screen's top, in dp. */
    public DialogEditView setY(int yDp) {
        this.offsetY = yDp;
        return this;
    }

    public DialogEditView setCallBack(CatalogViewInterface callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void show() {
        // Placement is set on every show, so setX and setY called after construction still count.
        Window window = getWindow();
        if (window != null) {
            float density = getContext().getResources().getDisplayMetrics().density;
            WindowManager.LayoutParams params = window.getAttributes();
            // With END gravity, x counts from the end edge: a larger x moves the menu inwards.
            params.gravity = Gravity.TOP | Gravity.END;
            // Dp to px, truncated: 10 dp at density 3 gives 30 px.
            params.x = (int) (offsetX * density);
            params.y = (int) (offsetY * density);
            window.setAttributes(params);
        }
        super.show();
    }
}
