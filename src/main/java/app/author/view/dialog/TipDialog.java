/*
 * Shows the tip layout in a dialog with no title, a clear background and dimming behind it. The
 * builder creates the dialog and inflates the layout as soon as it is constructed. Its setters
 * write straight into the inflated views, and getDialog returns that same instance, ready to show.
 */
package app.author.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teltavik.manga.R;

public class TipDialog extends Dialog {

    public View contentView;

    public TipDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setContent(View content) {
        contentView = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContent must have been called before this runs, since contentView is handed over as
        // the dialog's layout.
        setContentView(contentView);
        setCancelable(true);
        // Back closes the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);
    }

    public static class TipDialogBuilder {
        public final TipDialog dialog;
        public final View view;
        public TextView titleView;
        public TextView messageView;
        public TextView cancelView;
        public TextView sureView;

        public TipDialogBuilder(Context context) {
            dialog = new TipDialog(context);
            view = View.inflate(context, R.layout.layout_dialog_tip, null);
            // The views are bound before the layout is handed to the dialog, so every setter below
            // can use them at once.
            bindViews();
            dialog.setContent(view);
        }

        public TipDialog getDialog() {
            return dialog;
        }

        public final void bindViews() {
            titleView = view.findViewById(R.id.tv_title);
            messageView = view.findViewById(R.id.tv_message);
            cancelView = view.findViewById(R.id.tv_cancel);
            sureView = view.findViewById(R.id.tv_sure);
        }

        public TipDialogBuilder setTitle(String title) {
            titleView.setText(title);
            return this;
        }

        public TipDialogBuilder setMessage(CharSequence message) {
            messageView.setText(message);
            return this;
        }

        public TipDialogBuilder setCancelButton(String text, View.OnClickListener listener) {
            cancelView.setText(text);
            // A null listener changes only the label and keeps any listener set earlier. Neither
            // button dismisses the dialog by itself, so closing on click is up to the listener.
            if (listener != null) {
                cancelView.setOnClickListener(listener);
            }
            return this;
        }

        public TipDialogBuilder setSureButton(String text, View.OnClickListener listener) {
            sureView.setText(text);
            if (listener != null) {
                sureView.setOnClickListener(listener);
            }
            return this;
        }
    }
}
