/*
 * Bottom sheet of per-book reading options: share, chapter feedback and an auto-unlock switch. The
 * constructor only stores state. onWindowCreated then positions the window, inflates a day or
 * night layout and wires the views, after which showWithState can recolour them for a new night
 * mode or feedback state. Clicks go to an optional BookMoreListener, and switching auto-unlock on
 * is also saved in SpUtils for the book.
 */
package app.novel.reader.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;

import com.teltavik.manga.base.utils.SpUtils;
import app.manga.core.page.widget.dialog.BaseDialog;

import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.ClickUtils;

public class BookMoreDialog extends BaseDialog {

    /**
     * Held for the colour lookups in updateFeedbackState and applyTheme.
     */
    public Context context;
    public ImageView autoUnlockIcon;
    /**
     * Forms part of the SpUtils key written when auto-unlock is switched on.
     */
    public int bookId;
    public boolean nightMode;
    /**
     * Optional; every callback site checks it for null, so share and feedback clicks still dismiss
     * the dialog when no listener is set.
     */
    public BookMoreListener listener;
    public boolean feedbackEnabled;
    public LinearLayout contentLayout;
    public TextView shareView, feedbackView;

    public BookMoreDialog(Context context, int bookId, boolean nightMode, boolean feedbackEnabled) {
        super(context);
        this.context = context;
        this.bookId = bookId;
        this.nightMode = nightMode;
        this.feedbackEnabled = feedbackEnabled;
    }

    @Override
    public void onWindowCreated(Bundle savedInstanceState, Window dialogWindow) {
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_anim_style);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The night flag chooses the layout only here; later changes through showWithState
        // recolour these views and do not reinflate them.
        setContentView(nightMode ? R.layout.dialog_book_more_night : R.layout.dialog_book_more);
        initViews();
    }

    public final void initViews() {
        contentLayout = findViewById(R.id.ll_content);
        shareView = findViewById(R.id.tv_share);
        feedbackView = findViewById(R.id.tv_feedback);
        // Must come after feedbackView is found, since it sets that view's enabled state and text
        // colour.
        updateFeedbackState();

        feedbackView.setOnClickListener(this::onClick);
        findViewById(R.id.iv_dismiss).setOnClickListener(this::onClick);
        findViewById(R.id.tv_share).setOnClickListener(this::onClick);
        autoUnlockIcon = findViewById(R.id.iv_auto_unlock);
        // The auto-unlock row is the icon's parent and is hidden here, although the icon below
        // still gets a debounced click listener.
        View autoUnlockLayout = (View) autoUnlockIcon.getParent();
        autoUnlockLayout.setVisibility(View.GONE);
        ClickUtils.applySingleDebouncing(autoUnlockIcon, this::onClick);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_auto_unlock:
                // Acts only while the icon is unselected, so a click can switch auto-unlock on,
                // but a click on a selected icon does nothing; for book 42, a click selects the
                // icon, stores true under is_auto_unlock_42 and reports true.
                if (!autoUnlockIcon.isSelected()) {
                    autoUnlockIcon.setSelected(!autoUnlockIcon.isSelected());
                    SpUtils.putBoolean("is_auto_unlock_" + bookId, autoUnlockIcon.isSelected());
                    if (listener != null) {
                        listener.onAutoUnlockChanged(autoUnlockIcon.isSelected());
                    }
                }
                break;
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.tv_share:
                // Dismisses before notifying, so the listener runs while the sheet is already
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onShareClick();
                }
                break;
            case R.id.tv_feedback:
                dismiss();
                if (listener != null) {
                    listener.onFeedbackClick();
                }
                break;
            default:
                break;
        }

    }

    public interface BookMoreListener {
        void onAutoUnlockChanged(boolean enable);

        void onFeedbackClick();

        void onShareClick();
    }

    public void setListener(BookMoreListener listener) {
        this.listener = listener;
    }

    public void showWithState(boolean nightMode, boolean feedback) {
        // The dialog is shown before the new flags are stored; both flags then drive the
        // recolouring below, which relies on the views looked up in initViews.
        super.show();
        this.nightMode = nightMode;
        this.feedbackEnabled = feedback;
        applyTheme();
        updateFeedbackState();
    }

    /**
     * Covers four cases, night or day crossed with enabled or disabled, each with its own text
     * colour; a disabled view also stops receiving clicks.
     */
    public final void updateFeedbackState() {
        Log.e("TAG", "BookMoreDialog setFeedback: " +feedbackEnabled);
        feedbackView.setEnabled(feedbackEnabled);
        if (nightMode) {
            if (!feedbackEnabled) {
                feedbackView.setTextColor(ContextCompat.getColor(context, R.color.more_text_color_night_enable_false));
            } else {
                feedbackView.setTextColor(ContextCompat.getColor(context, R.color.top_up_fb1));
            }
        } else {
            if (!feedbackEnabled) {
                feedbackView.setTextColor(ContextCompat.getColor(context, R.color.more_text_color_enable_false));
            } else {
                feedbackView.setTextColor(ContextCompat.getColor(context, R.color.book_page_font));
            }
        }
    }

    /**
     * Switches only the content background and the share text colour; the feedback colour is left
     * to updateFeedbackState.
     */
    public void applyTheme() {
        if (nightMode) {
            contentLayout.setBackgroundResource(R.drawable.bg_pay_dialog_night);
            shareView.setTextColor(ContextCompat.getColor(context, R.color.top_up_fb1));
            shareView.setTextColor(ContextCompat.getColor(context, R.color.top_up_fb1));
        } else {
            contentLayout.setBackgroundResource(R.drawable.bg_pay_dialog);
            shareView.setTextColor(ContextCompat.getColor(context, R.color.book_page_font));
            shareView.setTextColor(ContextCompat.getColor(context, R.color.book_page_font));
        }
    }
}
