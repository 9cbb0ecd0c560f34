/*
 * Draws the reader's overlay menu and turns each tap into a saved BookSettings value followed by a
 * call on the MenuActionListener. It starts hidden with the saved text size and brightness already
 * applied. toggleMenu and hideMenu show and hide it, and they switch the system bars through the
 * ImmersionBar given by setImmersionBar. The bottom bar is a BookBottomMenu that reports back
 * through the BottomMenuListener methods here. Every use of the listener and of the ImmersionBar
 * is guarded against null, so settings changed before setMenuAction are saved but reported to no
 * one.
 */
package com.teltavik.manga.page.novel.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.model.PageStyle;

import app.novel.settings.store.BookSettings;

/**
 * The reader's menu over the page: a top bar (back, title, add to library, batch unlock, more)
 * and a bottom bar (catalogue, night mode, settings) whose settings panel changes the text size,
 * line spacing, background, page mode and brightness. Every change is kept in BookSettings, then
 * told to the MenuActionListener.
 */
public class BookPageMenu extends FrameLayout implements BookBottomMenu.BottomMenuListener {

    /**
     * Inclusive bounds for the stored text size; changeTextSize clamps to them.
     */
    public static final int MIN_TEXT_SIZE = 12;
    public static final int MAX_TEXT_SIZE = 30;
    /**
     * Indexed in step with the small, normal and large line views wired in initView.
     */
    public static final float[] LINE_RATIOS = {0.5f, 0.8f, 1.2f};
    /**
     * Entry i selects PageStyle.values()[i], so these four views reach BG_0 to BG_3 and never
     * BG_NIGHT.
     */
    public static final int[] STYLE_VIEWS = {R.id.v_style_0, R.id.v_style_1, R.id.v_style_2, R.id.v_style_3};
    /** The page mode views, in the order of BookPageView's modes 0 horizontal, 1 simulation, 2 vertical, 4 slide. */
    public static final int[] MODE_VIEWS = {R.id.tv_mode_horizontal, R.id.tv_mode_simulation, R.id.tv_mode_vertical, R.id.tv_mode_slide};
    /**
     * Parallel to MODE_VIEWS: the view at an index sets the mode at the same index.
     */
    public static final int[] MODES = {BookPageView.PAGE_MODE_HORIZONTAL, BookPageView.PAGE_MODE_SIMULATION,
            BookPageView.PAGE_MODE_VERTICAL, BookPageView.PAGE_MODE_SLIDE};

    public View topBar;
    public View settingsPanel;
    public TextView titleView;
    public TextView addLibraryView;
    public TextView batchUnlockView;
    public View downloadingView;
    public TextView textSizeView;
    public BookBottomMenu bottomMenu;
    /**
     * Null until setImmersionBar is called; until then showing and hiding the menu leaves the
     * system bars alone.
     */
    public ImmersionBar immersionBar;
    public MenuActionListener listener;

    public BookPageMenu(Context context) {
        super(context);
        initView(context);
    }

    public BookPageMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Being final, it runs from both constructors without any subclass override taking part. It
     * inflates into this FrameLayout itself, so every id looked up below must exist in
     * layout_book_page_menu for its listener to be attached.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_book_page_menu, this);
        topBar = findViewById(R.id.cl_top_menu);
        settingsPanel = findViewById(R.id.ll_settings);
        titleView = findViewById(R.id.tv_menu_title);
        addLibraryView = findViewById(R.id.tv_add_library);
        batchUnlockView = findViewById(R.id.tv_batch_unlock);
        downloadingView = findViewById(R.id.pb_downloading);
        textSizeView = findViewById(R.id.tv_text_size);
        bottomMenu = findViewById(R.id.book_bottom_menu);
        bottomMenu.setBottomMenuAction(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (listener != null) listener.goBack();
        });
        findViewById(R.id.iv_more).setOnClickListener(v -> {
            if (listener != null) listener.onMoreClick();
        });
        addLibraryView.setOnClickListener(v -> {
            if (listener != null) listener.onAddToLibrary();
        });
        batchUnlockView.setOnClickListener(v -> {
            if (listener != null) listener.onBatchUnlock();
        });
        findViewById(R.id.tv_auto_read).setOnClickListener(v -> {
            // The menu is hidden before the listener starts auto reading, so it no longer covers
            // the page.
            hideMenu();
            if (listener != null) listener.onAutoRead();
        });
        findViewById(R.id.tv_text_smaller).setOnClickListener(v -> changeTextSize(-1));
        findViewById(R.id.tv_text_bigger).setOnClickListener(v -> changeTextSize(1));
        int[] ratioViews = {R.id.tv_line_small, R.id.tv_line_normal, R.id.tv_line_large};
        for (int i = 0; i < ratioViews.length; i++) {
            // Copied to a local on each pass because a lambda can only capture an effectively
            // final value, not the loop index.
            float ratio = LINE_RATIOS[i];
            findViewById(ratioViews[i]).setOnClickListener(v -> changeLineRatio(ratio));
        }
        for (int i = 0; i < STYLE_VIEWS.length; i++) {
            PageStyle style = PageStyle.values()[i];
            findViewById(STYLE_VIEWS[i]).setOnClickListener(v -> changePageStyle(style));
        }
        for (int i = 0; i < MODE_VIEWS.length; i++) {
            int mode = MODES[i];
            findViewById(MODE_VIEWS[i]).setOnClickListener(v -> changePageMode(mode));
        }
        SeekBar brightness = findViewById(R.id.sb_brightness);
        brightness.setMax(255);
        // A stored -1, meaning follow the system, shows as 0 on the bar, which has no negative
        // positions.
        brightness.setProgress(Math.max(0, BookSettings.getInstance().getBrightness()));
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are saved; progress set from code is ignored.
                if (fromUser) changeBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        textSizeView.setText(String.valueOf(BookSettings.getInstance().getTextSize()));
        // The saved brightness is put on the window once at creation, not only when the bar moves.
        applyBrightness(BookSettings.getInstance().getBrightness());
        // Hidden until toggleMenu shows it.
        setVisibility(GONE);
    }

    /** Text size one step up or down, within MIN_TEXT_SIZE..MAX_TEXT_SIZE. */
    public void changeTextSize(int step) {
        // At 30, a step of +1 gives min(30, 31) = 30, so the size stays the same but is still
        // saved and reported.
        int size = Math.max(MIN_TEXT_SIZE, Math.min(MAX_TEXT_SIZE, BookSettings.getInstance().getTextSize() + step));
        textSizeView.setText(String.valueOf(size));
        BookSettings.getInstance().setTextSize(size);
        if (listener != null) listener.onTextSizeChanged(size);
    }

    public void changeLineRatio(float ratio) {
        BookSettings.getInstance().setSpacingRatio(ratio);
        if (listener != null) listener.onLineRatioChanged(ratio);
    }

    /** A day background; it also leaves night mode. */
    public void changePageStyle(PageStyle style) {
        BookSettings.getInstance().setPageStyle(style);
        bottomMenu.setNightMode(false);
        if (listener != null) listener.onPageStyleChanged(false, style);
    }

    public void changePageMode(int pageMode) {
        // Picking the current mode does nothing, so the listener only hears of real changes.
        if (BookSettings.getInstance().getPageMode() == pageMode) {
            return;
        }
        BookSettings.getInstance().setPageMode(pageMode);
        if (listener != null) listener.onPageModeChanged(pageMode);
    }

    /** 0..255, or -1 to follow the system. */
    public void changeBrightness(int brightness) {
        BookSettings.getInstance().setBrightness(brightness);
        applyBrightness(brightness);
    }

    public final void applyBrightness(int brightness) {
        // Only an Activity context has a window to change; with any other context the screen stays
        // as it is.
        if (getContext() instanceof Activity) {
            // The params are changed and then written back with setAttributes, which is the step
            // that makes the window use them.
            WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
            // A value of 128 becomes 128 / 255 ≈ 0.50 of full brightness; any negative value hands
            // control back to the system.
            params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
            ((Activity) getContext()).getWindow().setAttributes(params);
        }
    }

    /** Shows the menu, or hides it when shown; the library action shows for a book not on the shelf. */
    public void toggleMenu(boolean onBookshelf) {
        if (getVisibility() == VISIBLE) {
            hideMenu();
            return;
        }
        // The library action follows the shelf state passed in on each opening, and the settings
        // panel always starts closed.
        setAddToLibrary(onBookshelf);
        settingsPanel.setVisibility(GONE);
        setVisibility(VISIBLE);
        if (immersionBar != null) {
            // Showing the menu brings the system bars back; hideMenu hides the status bar again.
            immersionBar.hideBar(BarHide.FLAG_SHOW_BAR).init();
        }
    }

    public void hideMenu() {
        setVisibility(GONE);
        if (immersionBar != null) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        }
    }

    public void setAddToLibrary(boolean onBookshelf) {
        addLibraryView.setVisibility(onBookshelf ? GONE : VISIBLE);
    }

    public void setBatchUnlockButton(BatchUnlockButton button) {
        // Needs a non-null button; the action shows only when isShowOff() is true.
        batchUnlockView.setVisibility(button.isShowOff() ? VISIBLE : GONE);
    }

    public void setDownloadState(boolean downloading) {
        downloadingView.setVisibility(downloading ? VISIBLE : GONE);
    }

    public void setTopMenuTitle(String title) {
        titleView.setText(title);
    }

    public void setTopPadding(int topPadding) {
        // Sets only the top padding; left, right and bottom become 0.
        topBar.setPadding(0, topPadding, 0, 0);
    }

    public void setImmersionBar(ImmersionBar immersionBar) {
        this.immersionBar = immersionBar;
    }

    public void setMenuAction(MenuActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (listener != null) listener.onNightModeChanged(isNightMode);
    }

    @Override
    public void onCategoryClick() {
        // The menu closes before the listener opens the catalogue.
        hideMenu();
        if (listener != null) listener.onCatalogClick();
    }

    @Override
    public void onSettingClick() {
        // The settings button toggles the panel without changing the menu's own visibility.
        settingsPanel.setVisibility(settingsPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /** What the reader does with the menu's actions. */
    public interface MenuActionListener {
        void onMoreClick();

        void onPageModeChanged(int pageMode);

        void onAutoRead();

        void onLineRatioChanged(float lineRatio);

        void onTextSizeChanged(int textSize);

        /**
         * The only call from this menu, in changePageStyle, always passes false for isNight.
         */
        void onPageStyleChanged(boolean isNight, PageStyle pageStyle);

        void onNightModeChanged(boolean isNight);

        void goBack();

        void onCatalogClick();

        void onLineSpacingChanged(int lineSpacing);

        void onAddToLibrary();

        void onBatchUnlock();
    }
}
