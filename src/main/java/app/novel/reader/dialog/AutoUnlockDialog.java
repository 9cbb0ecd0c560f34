/*
 * A bottom dialog bound to one book. onWindowCreated wires the auto-unlock box and four pay
 * buttons to the OnActionListener. showForChapter stores the chapter and product before showing,
 * and bindProduct fills in the product text and restores the book's saved auto-unlock choice. The
 * chapter index and the box state are read at click time, so a pay tap reports the chapter that
 * was stored last.
 */
package app.novel.reader.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.novel.bean.BookProductBean;

import app.manga.core.page.widget.dialog.BaseDialog;

/**
 * The top-up offer shown when a chapter's unlock is not covered by the balance: the reader's coin
 * product, the auto-unlock switch and the pay channels. The chapter it was opened for is kept for
 * the unlock after payment.
 */
public class AutoUnlockDialog extends BaseDialog {

    public final int bookId;
    public int chapterIndex;
    public boolean nightMode;
    public BookProductBean product;
    public CheckBox autoUnlockBox;
    public TextView productView;
    public OnActionListener listener;

    public AutoUnlockDialog(Context context, int bookId) {
        super(context);
        this.bookId = bookId;
    }

    @Override
    public void onWindowCreated(Bundle savedInstanceState, Window window) {
        // Bottom gravity with full width and wrapped height makes the dialog sit along the bottom
        // edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_auto_unlock);
        autoUnlockBox = findViewById(R.id.cb_auto_unlock);
        productView = findViewById(R.id.tv_product);
        autoUnlockBox.setOnCheckedChangeListener((box, checked) -> {
            if (listener != null) listener.onChanged(checked);
        });
        // Button ids and names are matched by index, so both arrays must keep the same order and
        // length; the name is copied to a local so that each lambda captures its own.
        int[] channels = {R.id.tv_pay_primeval, R.id.tv_pay_official, R.id.tv_pay_patrick, R.id.tv_pay_spongebob};
        String[] names = {"Primeval", "Official", "Patrick", "SpongeBob"};
        for (int i = 0; i < channels.length; i++) {
            String channel = names[i];
            findViewById(channels[i]).setOnClickListener(v -> {
                if (listener != null) listener.onPay(chapterIndex, isAutoUnlock(), channel);
            });
        }
        // Binds any product that showForChapter set before the views existed.
        bindProduct();
    }

    /** Opens the offer for the chapter, with the product to buy. */
    public void showForChapter(int chapter, BookProductBean product) {
        this.chapterIndex = chapter;
        this.product = product;
        // bindProduct does nothing while productView is null, so it runs again here, after show,
        // to refresh a dialog whose views already exist.
        show();
        bindProduct();
    }

    public final void bindProduct() {
        if (productView != null) {
            productView.setText(product == null ? "" : getContext().getString(R.string.coin_product,
                    product.getCoinValue(), product.getPrice()));
            // The saved choice is keyed per book; when setChecked changes the box's value, it also
            // runs the change listener and so reaches onChanged.
            autoUnlockBox.setChecked(SpUtils.getBoolean("is_auto_unlock_" + bookId, false));
        }
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public boolean isAutoUnlock() {
        // False until the views exist.
        return autoUnlockBox != null && autoUnlockBox.isChecked();
    }

    public void setAutoUnlockChecked(boolean checked) {
        // Saves first, so a later bindProduct restores the same state even when the box does not
        // exist yet.
        SpUtils.putBoolean("is_auto_unlock_" + bookId, checked);
        if (autoUnlockBox != null) autoUnlockBox.setChecked(checked);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onChanged(boolean isSwitchAutoUnlock);

        void onPay(int chapter, boolean isSwitchAutoUnlock, String channel);
    }
}
