/*
 * Shows a caller's view in a dimmed dialog with no title or background, sized to its content and
 * pinned near the top end corner of the screen. The builder collects a point and a view, and build
 * passes both to a new dialog through its setters. The window layout is applied later, in
 * onWindowCreated, which reads both fields.
 */
package app.author.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.manga.core.page.widget.dialog.BaseDialog;

public class AnchoredDialog extends BaseDialog {

    public View contentView;
    public Point anchorPoint;

    public AnchoredDialog(Context context) {
        super(context);
        // The no-title feature must be requested before any content is set, so it is done here,
        // ahead of onWindowCreated.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onWindowCreated(Bundle savedInstanceState, Window window) {
        this.setContentView(contentView);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With TOP|END gravity, x counts from the end edge and y from the top. An anchor of (24,
        // 120) puts the dialog's top end corner 24 px in and 120 px down. anchorPoint must be
        // non-null by this point.
        lp.gravity = Gravity.TOP | Gravity.END;
        lp.x = anchorPoint.x;
        lp.y = anchorPoint.y;
        this.getWindow().setAttributes(lp);
    }

    public void setAnchorPoint(Point anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public void setContent(View content) {
        this.contentView = content;
    }

    public static class AnchoredDialogBuilder {
        public final Context context;
        public Point anchorPoint;
        public View anchorView;

        public AnchoredDialogBuilder(Context context) {
            this.context = context;
            // The default (0, 0) puts the dialog flush in the top end corner.
            anchorPoint = new Point(0, 0);
        }

        public AnchoredDialog build() {
            AnchoredDialog dialog = new AnchoredDialog(context);
            dialog.setAnchorPoint(anchorPoint);
            // The view stored as anchorView becomes the dialog's whole content.
            dialog.setContent(anchorView);
            return dialog;
        }

        public AnchoredDialogBuilder anchorPoint(Point anchorPoint) {
            this.anchorPoint = anchorPoint;
            return this;
        }

        public AnchoredDialogBuilder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }
    }
}
