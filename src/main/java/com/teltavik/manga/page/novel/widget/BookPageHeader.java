/*
 * Header bar of a reader page showing the chapter title and either a progress text or a coin-guide
 * icon. initView finds the views, applies the theme colours and builds the coin dialog, in that
 * order, because updateTheme needs the views. Tapping the icon shows the dialog, whose top-up
 * button opens TopUpActivity.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.page.mine.TopUpActivity;
import com.teltavik.manga.page.novel.model.PageStyle;

import com.blankj.utilcode.util.ConvertUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.base.utils.NavigationUtils;
import app.novel.settings.store.BookSettings;

public class BookPageHeader extends LinearLayout {
    public TextView titleView;
    public TextView progressView;
    public ImageView coinGuideIcon;
    public MyCustomDialog coinDialog;

    public BookPageHeader(Context context) {
        super(context);
        initView(context);
    }

    public BookPageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookPageHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The dialog is built once, when the view is created, and reused for every tap. The left
     * button has an empty click handler, and the top-up button goes to onTopUpClick.
     */
    public final void buildCoinDialog() {
        coinDialog = new MyCustomDialog.Builder(getContext(), R.style.translate_no_tittle_dialog)
                .setContentResId(R.layout.dialog_book_coin_guide)
                .setText(R.id.tv_title, getResources().getString(R.string.about_coins_and_bonus))
                .setText(R.id.tv_content, getResources().getString(R.string.coin_and_bonus_content))
                .setText(R.id.tv_left, getResources().getString(R.string.got_it))
                .setText(R.id.tv_understand, getResources().getString(R.string.top_up))
                .setViewClick(R.id.tv_left, (view, view1) -> {})
                .setViewClick(R.id.tv_understand, this::onTopUpClick)
                .setWidth(305)
                .setHeight(0)
                .build();
    }

    private void onCoinGuideClick(View view) {
        // Shows the dialog built in initView through ToastUtils.
        ToastUtils.showDialog(coinDialog);
    }

    private void onTopUpClick(View view, View view1) {
        // Returns without opening the screen when NavigationUtils reports a fast repeat click, so
        // a double tap does not open two top-up screens.
        if (NavigationUtils.isFastClick()) return;
        NavigationUtils.startActivity(getContext(), TopUpActivity.class);
    }

    /**
     * init view
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_book_page_header, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        progressView = (TextView) findViewById(R.id.tv_progress);
        coinGuideIcon = (ImageView) findViewById(R.id.iv_coin_guide);
        // Clicks are wired before buildCoinDialog runs, but the dialog is built within the same
        // initView call, before any tap can come in.
        coinGuideIcon.setOnClickListener(v -> onCoinGuideClick(v));
        setMinimumHeight(ConvertUtils.dp2px(50));
        updateTheme(BookSettings.getInstance().isNightMode(), BookSettings.getInstance().getPageStyle());
        buildCoinDialog();
    }

    /**
     * In night mode the colour is fixed and pageStyle is not read. The coin icon is dimmed to 0.8
     * alpha and returns to 1 in day mode.
     */
    public void updateTheme(boolean isNightMode, PageStyle pageStyle) {
        if(isNightMode) {
            int titleColor = getResources().getColor(R.color.book_page_font_night);
            titleView.setTextColor(titleColor);
            progressView.setTextColor(titleColor);
            coinGuideIcon.setAlpha(0.8f);
        } else {
            int titleColor = getResources().getColor(pageStyle.getTextColor());
            titleView.setTextColor(titleColor);
            progressView.setTextColor(titleColor);
            coinGuideIcon.setAlpha(1f);
        }
    }

    /**
     * The icon and the progress text are mutually exclusive. VISIBLE shows the icon and hides the
     * progress, while GONE or INVISIBLE hides the icon and shows the progress (for example,
     * setCoinVisibility(View.GONE) makes progressView VISIBLE).
     */
    public void setCoinVisibility(int visibility) {
        coinGuideIcon.setVisibility(visibility);
        progressView.setVisibility(visibility==View.VISIBLE? View.GONE : View.VISIBLE);
    }

    /**
     * Passes the listener on to the coin dialog. The call does nothing if the dialog has not been
     * built.
     */
    public void setOnDialogDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if(coinDialog!=null) {
            coinDialog.setOnDismissListener(dismissListener);
        }
    }

    public void setProgress(String progress) {
        progressView.setText(progress);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
