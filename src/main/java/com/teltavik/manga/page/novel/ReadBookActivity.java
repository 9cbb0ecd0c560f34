/*
 * Runs the novel reading screen, where a book's chapters are shown as a scrolling list of pages.
 * onAfterCreate wires up the drawer, the adapter, the page view, the menu, the dialogs and the
 * payment callbacks, in that order, and then starts the presenter requests through loadBookData.
 * The presenter reports back through onLoadInitialSuccess, onLoadMoreSuccess and onRebuildSuccess.
 * Each of these joins the previous, current and next chapter pages into the adapter and moves the
 * view back to the right page. Page-turn listeners share mLastVisiblePosition, mStartChapter and
 * mPageTurnCount, and use them for reading time, interstitial pacing and loading the neighbouring
 * chapters. Locked chapters are unlocked with coins, reward ads, or a purchase through the payment
 * channel stored in mChannel.
 */
package com.teltavik.manga.page.novel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.anythink.core.api.ATAdInfo;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.manga.R;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.DrawerLayoutCatalogView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.page.h5.H5Activity;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.bean.ReadTaskBean;
import com.teltavik.manga.page.novel.model.PageStyle;
import com.teltavik.manga.page.novel.mvp.ReadBookPresenter;
import com.teltavik.manga.page.novel.widget.BookGuideView;
import com.teltavik.manga.page.novel.widget.BookPageHeader;
import com.teltavik.manga.page.novel.widget.BookPageMenu;
import com.teltavik.manga.page.novel.widget.BookPageView;
import com.teltavik.manga.page.novel.widget.ChapterUnlockView;
import com.teltavik.manga.page.share.XShare;
import com.teltavik.manga.page.topon.TopOnAdManager;

import com.teltavik.manga.base.config.AppConfig;
import com.teltavik.manga.base.view.MessageHelper;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.router.SchemeRouter;
import com.teltavik.manga.base.analytics.Analytics;
import com.teltavik.reader.common.track.AnalyticsEvent;
import com.teltavik.reader.common.track.EventTracker;
import com.teltavik.reader.common.track.UserActionLogger;
import com.teltavik.manga.base.utils.LogUtils;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import app.shared.common.base.util.rx.LifecycleTransformer;
import com.teltavik.reader.feature.ad.InterstitialAdListener;
import com.teltavik.reader.feature.ad.RewardAdListener;
import app.pay.bikini.BikiniBottomProvider;
import app.pay.bikini.PatrickPaymentUtils;
import app.pay.bikini.SpongeBobPaymentUtils;
import app.novel.reader.BookPageListener;
import app.novel.discover.item.ChapterAdapter;
import app.novel.reader.dialog.AutoUnlockDialog;
import app.novel.reader.dialog.ChapterPurchaseDialog;
import app.novel.reader.dialog.ExitConfirmDialog;
import app.novel.reader.dialog.ChapterFeedbackDialog;
import app.novel.reader.dialog.AddLibraryConfirmDialog;
import com.teltavik.reader.feature.read.event.BookFinishEvent;
import com.teltavik.reader.feature.read.page.ChapterItem;
import com.teltavik.reader.feature.read.page.ChapterLoadResult;
import com.teltavik.reader.feature.read.page.ReadSettingsManager;
import app.novel.reader.provider.ReadBookProvider;
import app.novel.settings.store.BookSettings;
import com.teltavik.reader.feature.read.view.ReadBookView;
import com.teltavik.manga.ui.shelf.event.AddBookshelfEvent;
import com.teltavik.manga.page.mine.dialog.PayFailDialog;
import com.teltavik.reader.feature.wallet.dialog.PaySuccessDialog;
import app.common.event.ThirdPartyPayEvent;

import com.blankj.utilcode.util.CollectionUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Reader activity that receives presenter results through ReadBookView and events from EventBus,
 * since isSupportEventBus returns true.
 */
@SuppressLint("NonConstantResourceId")
public class ReadBookActivity extends BaseMvpActivity<ReadBookPresenter> implements ReadBookView {

    /**
     * Serves as both the error view and the loading indicator: showLoadingDialog shows it with
     * code "2", and the load timeout shows it with code "1".
     */
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    /**
     * Payment helper for the "Patrick" channel. setupPaymentCallbacks sets its callback, and
     * onDestroy cancels it.
     */
    public final PatrickPaymentUtils mPatrickPayHelper = new PatrickPaymentUtils();
    /**
     * Payment helper for the "SpongeBob" channel. Its callback is set in setupPaymentCallbacks and
     * cleared in onDestroy.
     */
    public final SpongeBobPaymentUtils mSpongeBobPayHelper = new SpongeBobPaymentUtils();
    @BindView(R.id.book_guide_view)
    public BookGuideView mBookGuideView;
    @BindView(R.id.catalog_view)
    public DrawerLayoutCatalogView mCatalogView;
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.page_background)
    public View mPageBackground;
    @BindView(R.id.page_header)
    public BookPageHeader mPageHeader;

    @BindView(R.id.page_menu)
    public BookPageMenu mPageMenu;

    @BindView(R.id.page_view)
    public BookPageView mPageView;

    /**
     * Built only once, on the first call to showAddLibraryDialog, so its title keeps the award
     * amount from that first call.
     */
    public MyCustomDialog mAddLibraryDialog;

    /**
     * Minimum number of seconds between interstitials after the first one. onLoadBookDetailSuccess
     * reads it from the "adGapSeconds" preference, with a default of 200.
     */
    public int mAdGapSeconds;

    /**
     * Holds the combined page list. Every position in this class is an index into it.
     */
    public ChapterAdapter mAdapter;
    public AutoUnlockDialog mAutoUnlockDialog;
    /**
     * Payment channel last chosen in the auto-unlock dialog. onOrderId and onThirdPartyPaySucEvent
     * read it later to pick the matching helper.
     */
    public String mChannel = "Primeval";
    /**
     * Stays -1 until createPresenter reads the "book_id" extra.
     */
    public int mBookId = -1;
    /**
     * Number of page turns between interstitials, read from the "interAdGap" preference with a
     * default of 5.
     */
    public int mInterAdGap;
    /**
     * Wall-clock time in milliseconds of the last read-duration sample taken by
     * recordReadDuration.
     */
    public long mLastDurationTime;
    /**
     * Time in seconds of the last interstitial or pacing reset. It is compared against
     * mAdGapSeconds.
     */
    public long mLastReadTime;
    /**
     * Value of mPageTurnCount when the last interstitial was shown.
     */
    public int mLastRewardPosition = 0;
    /**
     * Adapter position of the page in view. Feedback, the unlock check, progress saving and the
     * position restore after a rebuild all read it.
     */
    public int mLastVisiblePosition = 0;
    public InterstitialAdListener mInterstitialAdListener;
    /**
     * Eight-second load timeout. onLoadInitialSuccess and onDestroy dispose of it.
     */
    public Disposable mTimerDisposable;
    /**
     * Counts page turns. It is reset when the reader enters the first paid chapter or jumps from
     * the first five chapters to a later one.
     */
    public int mPageTurnCount = 0;
    public ChapterPurchaseDialog mPurchaseDialog;
    /**
     * Total reading time in whole seconds, passed to completeReadTask and saveReadProgress.
     */
    public int mReadDuration;
    public RewardAdListener mRewardAdListener;
    /**
     * Decided once book details arrive. It is false for ad-free users, for coin-unlocked books,
     * and when the "interShow" preference is off.
     */
    public boolean mShowInterstitial;
    /**
     * Chapter to load, never less than 1. Page turns keep it in step with the page in view, so
     * onRestart reloads the chapter the reader is on.
     */
    public int mStartChapter;
    /**
     * Page position the pending reward ad should unlock. onAdUnlockClick sets it and onReward
     * reads it.
     */
    public int mUnlockChapter;

    /**
     * Subscriber for the batch unlock request. A null result leaves the menu unchanged. It
     * declares Exception to fit RxJava's Consumer.
     */
    private void applyBatchUnlockButton(BatchUnlockButton button) throws Exception {
        if (button != null) {
            mPageMenu.setBatchUnlockButton(button);
        }
    }

    /**
     * Turns off dark status bar text, then picks the day or night PageStyle. It paints the page
     * background with it and stores it in ReadSettingsManager for page drawing. Style changes,
     * data refreshes and initPageView all call it.
     */
    public final void applyReadStyle(boolean isNight) {
        ImmersionBar bar = ImmersionBarHolder.immersionBar;
        bar.statusBarDarkFont(false);
        bar.init();
        PageStyle style = BookSettings.getInstance().getPageStyle(isNight);
        mPageBackground.setBackgroundResource(style.getBgResource());
        ReadSettingsManager.getInstance().setPageStyle(style);
        mPageHeader.updateTheme(isNight, style);
    }

    /**
     * Runs when the purchase success dialog is dismissed. It calls onPaymentPending unless the
     * "payment_successful" preference is true, and that preference is read as false when missing.
     */
    private void checkPaymentSuccess() {
        if (!SpUtils.getBoolean(Utils.getApp(), "payment_successful", false)) {
            onPaymentPending();
        }
    }

    /**
     * Detaches every callback and closes the drawer before the activity goes away. Each reference
     * is null-checked, so it works however far setup got.
     */
    public final void clearListeners() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
        if (mCatalogView != null) {
            mCatalogView.onDestroyView();
        }

        if (mPurchaseDialog != null) {
            mPurchaseDialog.setListener(null);
        }
        if (mPageMenu != null) {
            mPageMenu.setMenuAction(null);
        }

        if (mPageView != null) {
            mPageView.setOnPageGestureListener(null);
        }

        if (mAdapter != null) {
            mAdapter.setUnlockListener(null);
        }
    }

    /**
     * Checks run in this order. With no details loaded the activity just finishes. Otherwise the
     * recommendation dialog wins if the provider allows it and recommendations exist, so a book
     * already on the shelf can still show it. Only after that do the on-shelf check and the
     * add-to-library prompt apply.
     */
    public final void handleExit() {
        if (mPresenter.bookDetails == null) {
            finish();
            return;
        }
        if (ReadBookProvider.getInstance().shouldShowBookRecommend(mBookId) && CollectionUtils.isNotEmpty(mPresenter.recommendBooks)) {
            showExitConfirmDialog();
        } else if (mPresenter.bookDetails.isOnBookshelf()) {
            finish();
        } else if (ReadBookProvider.getInstance().isShowAddLibrary(mBookId)) {
            showAddLibraryConfirmDialog();
        } else {
            finish();
        }
    }

    /**
     * Subscriber of the 500 ms timer set in onResume. It hides the status bar again after the
     * window is back in view.
     */
    private void hideStatusBarOnTimer(Long it) throws Exception {
        ImmersionBar bar = ImmersionBarHolder.immersionBar;
        bar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        bar.init();
    }

    public final void initAdapter() {
        mAdapter = new ChapterAdapter();
    }

    /**
     * Creates the dialog and its pay listener only once. The dismiss listener is set again on
     * every call.
     */
    public final void initAutoUnlockDialog() {
        if (mAutoUnlockDialog == null) {
            mAutoUnlockDialog = new AutoUnlockDialog(this, mPresenter.bookId);
            mAutoUnlockDialog.setListener(new AutoUnlockDialog.OnActionListener() {
                @Override
                public void onChanged(boolean isSwitchAutoUnlock) {
                    // Redraws the pages so the unlock views show the new auto-unlock switch state.
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onPay(int chapter, boolean isSwitchAutoUnlock, String channel) {
                    // The chosen channel is kept for later callbacks. onOrderId uses it to decide
                    // which helper fetches the payment URL.
                    mChannel = channel;
                    if (mPresenter != null) {
                        if (mChannel.equals("Official")) {
                            // "Official" hands the URL from BikiniBottomProvider to SchemeRouter,
                            // but only when that object exists.
                            if (BikiniBottomProvider.getInstance().bikiniBottom != null)
                                SchemeRouter.route(ReadBookActivity.this, BikiniBottomProvider.getInstance().bikiniBottom.getBikiniBottomUrl());
                        } else if (mChannel.equals("Primeval")) {
                            // "Primeval" starts a purchase of the loaded bookProduct through
                            // GooglePayManager. Nothing happens if the product has not loaded.
                            if (mPresenter.bookProduct != null)
                                GooglePayManager.getInstance().startPurchase(ReadBookActivity.this, mPresenter.bookProduct.getType(), mPresenter.bookProduct.getProductId(), mPresenter.bookProduct.getPrice());
                        } else if (mChannel.equals("Patrick")) {
                            // "Patrick" asks the presenter for an order with pay type 1. The
                            // loading view stays up until a helper calls back with a URL.
                            showLoadingDialog();
                            mPresenter.payProduct(1);
                        } else if (mChannel.equals("SpongeBob")) {
                            // "SpongeBob" follows the same path as "Patrick" but with pay type 2.
                            showLoadingDialog();
                            mPresenter.payProduct(2);
                        } else if (mChannel.equals("BestDeal")) {
                            // "BestDeal" builds a URL through SchemeRouter, appends
                            // "&isInApp=true" and opens it with NavigationUtils.
                            String trackUrl = SchemeRouter.buildUrl(ReadBookActivity.this, BikiniBottomProvider.getInstance().bikiniBottom.getBikiniBottomUrl()) + "&isInApp=true";
                            NavigationUtils.openUrl(ReadBookActivity.this, trackUrl);
                        }
                    }
                }
            });
        }
        // Dismissing the dialog hides the status bar again.
        mAutoUnlockDialog.setOnDismissListener(this::onAutoUnlockDismiss);
    }

    /**
     * The drawer starts locked closed, so an edge swipe cannot open it and only onCatalogClick
     * can. It is unlocked while open so the user can swipe it shut, then locked again when it
     * closes.
     */
    public final void initDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // Keeps taps on the open drawer from reaching the page view underneath.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerSlide(View drawerView, float offset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        mCatalogView.setCatalogViewAction(new DrawerLayoutCatalogView.CatalogViewAction() {
            @Override
            public void onDetailClick() {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }

                Bundle bundle = new Bundle();
                // Sends the book id from the launch intent, which createPresenter also stored in
                // mBookId.
                bundle.putInt("book_id", getIntent().getIntExtra("book_id", -1));
                NavigationUtils.startActivity(ReadBookActivity.this, BookDetailActivity.class, bundle);
            }

            @Override
            public void onItemClick(CataloguesBean bean) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }

                if (bean != null) {
                    mStartChapter = bean.chapter;
                    // Clamps catalogue entries below 1 to the first chapter, the same rule
                    // createPresenter applies.
                    if (mStartChapter < 1) mStartChapter = 1;
                    if (mPresenter != null) {
                        showLoadingDialog();
                        // Jumping from within the first five chapters to a later one restarts
                        // interstitial pacing. For example, going from chapter 3 to chapter 12
                        // sets both counters to 0.
                        if (mPresenter.getCurrentChapter() <= 5 && mStartChapter > 5) {
                            mLastRewardPosition = 0;
                            mPageTurnCount = 0;
                        }
                        // The loading view stays up until onLoadInitialSuccess hides it.
                        mPresenter.loadInitialChapters(mStartChapter);
                    }
                }
            }
        });
    }

    /**
     * Connects the reading menu to the page view, the settings store and the presenter. Every
     * layout change ends in rebuildCurrentChapter, which splits the chapter into pages again.
     * onRebuildSuccess then restores the position.
     */
    public final void initMenu() {
        mPageMenu.setImmersionBar(ImmersionBarHolder.immersionBar);
        mPageMenu.setMenuAction(new BookPageMenu.MenuActionListener() {
            @Override
            public void onMoreClick() {
                // Opens the more-options menu only when it is not already showing, passing the
                // current night mode and a fresh unlock check.
                if (mPurchaseDialog != null && !mPurchaseDialog.isShowing()) {
                    mPurchaseDialog.showMenu(BookSettings.getInstance().isNightMode(), isCurrentChapterUnlocked());
                }
            }

            @Override
            public void onPageModeChanged(int pageMode) {
                mPageView.getLastSelectedPosition();
                // Page mode 1 hides the page header. Every other mode shows it.
                mPageHeader.setVisibility(pageMode == 1 ? View.GONE : View.VISIBLE);
                // Mode 1 switches to simulation through switchSimulationMode, and every other mode
                // goes through changePageMode.
                if (1 != pageMode) {
                    mPageView.changePageMode(pageMode);
                } else {
                    mPageView.switchSimulationMode(pageMode);
                }
                LogUtils.debug("Bag upPageMode rebuildPosition :: " + mPageView.getLastSelectedPosition());
                mPresenter.rebuildCurrentChapter();
                // Shows the page-turn guide for non-vertical modes while the settings flag allows
                // it.
                if (2 != pageMode && BookSettings.getInstance().isHorizontalGuideShown()) {
                    mBookGuideView.setGuideType(pageMode);
                }
            }

            @Override
            public void onAutoRead() {
                // Saves the current mode before auto reading starts, so that onPageChanged and
                // onPageEnd can restore it later.
                BookSettings.getInstance().setPreviousPageMode(BookSettings.getInstance().getPageMode());
                // Auto reading runs in vertical mode 2. Any other mode is switched to mode 2 and
                // the pages are rebuilt first.
                if (mPageView.getPageMode() != 2) {
                    BookSettings.getInstance().setPageMode(2);
                    mPageView.useVerticalMode();
                    mPresenter.rebuildCurrentChapter();
                }
                mPageView.setAutoRead(true);
            }

            @Override
            public void onLineRatioChanged(float lineRatio) {
                // Line ratio, text size and line spacing all change how the text fits on a page,
                // so each change rebuilds the current chapter.
                ReadSettingsManager.getInstance().setLineRatio(lineRatio);
                mPresenter.rebuildCurrentChapter();
            }

            @Override
            public void onTextSizeChanged(int textSize) {
                ReadSettingsManager.getInstance().setTextSize(textSize);
                mPresenter.rebuildCurrentChapter();
            }

            @Override
            public void onPageStyleChanged(boolean isNight, PageStyle pageStyle) {
                // A style change needs three updates: the background, a redraw of every page, and
                // the auto-unlock dialog's theme.
                applyReadStyle(isNight);
                mAdapter.notifyDataSetChanged();
                mAutoUnlockDialog.setNightMode(isNight);
            }

            @Override
            public void onNightModeChanged(boolean isNight) {
                applyReadStyle(isNight);
                mAdapter.notifyDataSetChanged();
                mAutoUnlockDialog.setNightMode(isNight);
            }

            @Override
            public void goBack() {
                handleExit();
            }

            @Override
            public void onCatalogClick() {
                // The catalogue opens only after book details have loaded. It is filled in each
                // time with the current chapter marked.
                BookDetailsBean bookInfoBean = mPresenter.bookDetails;
                if (bookInfoBean != null) {
                    mCatalogView.setInfo(BookSettings.getInstance().isNightMode(), bookInfoBean, bookInfoBean.getCatalogues(), mPresenter.getCurrentChapter());
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }

            @Override
            public void onLineSpacingChanged(int lineSpacing) {
                ReadSettingsManager.getInstance().setLineSpacing(lineSpacing);
                mPresenter.rebuildCurrentChapter();
            }

            @Override
            public void onAddToLibrary() {
                mPresenter.addToLibrary();
                Analytics.logEvent("reading_click", "addBook");
            }

            @Override
            public void onBatchUnlock() {
                // Opens the batch unlock screen for this book, starting from the current chapter.
                startActivity(new Intent(ReadBookActivity.this, BatchUnlockActivity.class)
                        .putExtra("BatchUnlockActivity.booId", mPresenter.bookId)
                        .putExtra("BatchUnlockActivity.startChapter", mPresenter.getCurrentChapter()));
            }
        });
    }

    /** Stores the page mode used before auto reading again and lays the pages out in it. */
    private void restorePreviousPageMode() {
        BookSettings.getInstance().setPageMode(BookSettings.getInstance().getPreviousPageMode());
        // Simulation mode goes through switchSimulationMode, as in onPageModeChanged.
        if (BookSettings.getInstance().getPageMode() == BookPageView.PAGE_MODE_SIMULATION) {
            mPageView.switchSimulationMode(BookSettings.getInstance().getPageMode());
        } else {
            mPageView.changePageMode(BookSettings.getInstance().getPageMode());
        }
    }

    /**
     * Applies the saved page mode and style, then connects the gesture, auto-read and unlock
     * listeners. The adapter is attached to the page view last.
     */
    public final void initPageView() {
        int pageMode = BookSettings.getInstance().getPageMode();
        mPageView.resetPageMode(pageMode);
        mPageHeader.setVisibility(pageMode == 1 ? View.GONE : View.VISIBLE);
        applyReadStyle(BookSettings.getInstance().isNightMode());

        // Closing a header dialog hides the status bar again.
        mPageHeader.setOnDialogDismissListener(this::onHeaderDismiss);
        mPageView.setOnPageGestureListener(new BookPageView.OnPageEventListener() {
            @Override
            public void onPageChanged(int position, boolean isNext) {
                if (mPageView == null) return;
                // Auto reading stops on a locked page and the previous page mode comes back
                if (mAdapter.isLockedPage(position) && mPageView.isAutoReadEnabled()) {
                    // Auto reading is switched off first, and then the view jumps back to the
                    // locked page so it stays there.
                    mPageView.setAutoRead(false);
                    mPageView.jumpToPage(position);
                    // The previous mode is restored only if it differs from the current one.
                    if (BookSettings.getInstance().getPageMode() != BookSettings.getInstance().getPreviousPageMode()) {
                        restorePreviousPageMode();
                    }
                }
                mStartChapter = mAdapter.getItem(position).getChapterIndex();
                mPageTurnCount++;
                // Time is credited to the page being left. mLastVisiblePosition still holds that
                // page here, and is moved to the new page on the next line.
                recordReadDuration(mLastVisiblePosition);
                mLastVisiblePosition = position;
                LogUtils.debug("Bag onPageSelected position ::" + position);
                refreshPageHeader(position);
                if (isNext) {
                    // Reaching the first page of the next chapter loads the chapter after it.
                    // Entering the first paid chapter restarts interstitial pacing. For example,
                    // with getFreeChapter() equal to 10, entering chapter 11 sets both counters to
                    // 0 and stamps the time.
                    if (mPresenter.isFirstPageInNextChapter(position)) {
                        EventTracker.trackChapterRead();
                        Log.e("reader_debug", "加载下一章");
                        mPresenter.loadNextChapter();
                        if (mPresenter.getCurrentChapter() == mPresenter.bookDetails.getFreeChapter() + 1) {
                            mPageTurnCount = 0;
                            mLastRewardPosition = 0;
                            mLastReadTime = System.currentTimeMillis() / 1000;
                        }
                    }

                } else if (mPresenter.isLastPageInPrevChapter(position)) {
                    EventTracker.trackChapterRead();
                    mPresenter.loadPrevChapter();
                }

                // Interstitial every mInterAdGap page turns, spaced by at least mAdGapSeconds
                if (mShowInterstitial && !mPresenter.isCoinUnlocked() && mPresenter.getCurrentChapter() > mPresenter.bookDetails.getFreeChapter()) {
                    int now = (int) (System.currentTimeMillis() / 1000);
                    // Worked example with defaults 5 and 200. On turn 5 the count equals the gap,
                    // so an ad shows and mLastRewardPosition becomes 5. On turn 10 the difference
                    // is 5, but an ad shows only if at least 200 seconds have passed. The state
                    // changes only when showInterstitialAd returns true, so a failed show is tried
                    // again on the next turn.
                    if ((mPageTurnCount == mInterAdGap || (mPageTurnCount - mLastRewardPosition >= mInterAdGap && now - mLastReadTime >= mAdGapSeconds)) && showInterstitialAd()) {
                        mLastReadTime = now;
                        mLastRewardPosition = mPageTurnCount;
                    }
                }
            }

            @Override
            public void onPageEnd(int position, boolean isNext) {
                // Runs when the view cannot scroll any further in the given direction.
                if (isNext) {
                    if (mPresenter.isLastChapter()) {

                        // At the end of the book, auto reading stops. The earlier mode is restored
                        // and the pages rebuilt, unless that earlier mode was also vertical. The
                        // view then opens the end-of-book screen.
                        if (mPageView.isAutoReadEnabled()) {
                            mPageView.setAutoRead(false);
                            if (BookSettings.getInstance().getPreviousPageMode() != 2) {
                                restorePreviousPageMode();
                                mPresenter.rebuildCurrentChapter();
                            }
                        }

                        ReadLastActivity.start(ReadBookActivity.this, mPresenter.bookDetails);
                    } else {
                        // Stuck at the end of an unlocked page, the view shows the "2" state and
                        // asks for the next chapter again. A locked page does nothing here.
                        if (!mAdapter.isLockedPage(position)) {
                            Log.e("reader_debug", "onPageCannotScroll:error");
                            showEmptyErrorView("", "2");
                            mPresenter.loadNextChapter();
                        }
                    }
                } else {
                    // Scrolling back past the start of the first chapter only shows a toast.
                    if (mPresenter.isFirstChapter()) {
                        ToastUtils.show(R.string.txt_had_first_page);
                    }
                }

            }

            // Does the same page-turn bookkeeping as onPageChanged, without the auto-read stop on
            // locked pages.
            @Override
            public void onPageSelected(int position, boolean isNext) {
                Log.e("reader_debug", "下一章 position：" + position);
                if (mPageView == null) return;
                mPageTurnCount++;
                recordReadDuration(mLastVisiblePosition);
                mLastVisiblePosition = position;
                // Set after the duration is recorded. The order does not matter here, because
                // recordReadDuration only reads mLastVisiblePosition.
                mStartChapter = mAdapter.getItem(position).getChapterIndex();
                LogUtils.debug("Bag onNextPage position ::" + position);
                refreshPageHeader(position);
                if (isNext) {
                    if (mPresenter.isFirstPageInNextChapter(position)) {
                        EventTracker.trackChapterRead();
                        mPresenter.loadNextChapter();
                        if (mPresenter.getCurrentChapter() == mPresenter.bookDetails.getFreeChapter() + 1) {
                            mPageTurnCount = 0;
                            mLastRewardPosition = 0;
                            mLastReadTime = System.currentTimeMillis() / 1000;
                        }
                    }
                } else if (mPresenter.isLastPageInPrevChapter(position)) {
                    EventTracker.trackChapterRead();
                    mPresenter.loadPrevChapter();
                }
                if (mShowInterstitial && !mPresenter.isCoinUnlocked() && mPresenter.getCurrentChapter() > mPresenter.bookDetails.getFreeChapter()) {
                    int now = (int) (System.currentTimeMillis() / 1000);
                    if ((mPageTurnCount == mInterAdGap || (mPageTurnCount - mLastRewardPosition >= mInterAdGap && now - mLastReadTime >= mAdGapSeconds)) && showInterstitialAd()) {
                        mLastReadTime = now;
                        mLastRewardPosition = mPageTurnCount;
                    }
                }

            }

            @Override
            public void onCenter() {
                // A tap in the centre toggles the menu. This needs bookDetails to be loaded.
                mPageMenu.toggleMenu(mPresenter.bookDetails.isOnBookshelf());
            }
        });
        mPageView.setOnAutoReadStateChangeListener(new BookPageListener(this));
        mAdapter.setUnlockListener(new ChapterUnlockView.ChapterUnlockListener() {
            @Override
            public void onUnlockProgress(int position, int percent) {
                // Any progress update redraws every page so the unlock view shows the new
                // percentage.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAutoUnlockClick(int subIndex) {
                // Opens the auto-unlock dialog for the tapped chapter with the loaded product,
                // unless it is already open.
                if (mAutoUnlockDialog != null && !mAutoUnlockDialog.isShowing()) {
                    mAutoUnlockDialog.showForChapter(subIndex, mPresenter.bookProduct);
                }
            }

            @Override
            public void onUnlockClick(int position, int unlockType, boolean isSwitchAutoUnlock) {
                // Unlock type 0 is the same type that onPurchaseSuccess and the purchase-menu
                // switch use. Only that type is tracked as an achievement unlock.
                if (unlockType == 0) {
                    EventTracker.track(AnalyticsEvent.ACHIEVEMENT_UNLOCK);
                    UserActionLogger.getInstance().log("Achievement unlock");
                }
                if (mPresenter != null) {
                    // With auto-unlock switched on, the presenter changes the setting and unlocks.
                    // Otherwise it unlocks only this chapter.
                    if (isSwitchAutoUnlock) {
                        mPresenter.switchAutoUnlock(position, unlockType);
                    } else {
                        mPresenter.unlockChapter(position, unlockType);
                    }
                }
            }

            @Override
            public void onAdUnlockClick(int position) {
                // Stores the position for onReward and reports the attempt before showing the ad.
                // If no ad is ready, the user gets a toast.
                mUnlockChapter = position;
                mPresenter.reportAdUnlock(position, 1);
                if (!showRewardAd())
                    ToastUtils.show(R.string.ad_is_loading);

            }
        });
        // The adapter is attached only after its listener is set, so no page is drawn without a
        // listener.
        mPageView.setAdapter(mAdapter);
    }

    /**
     * Fetches the batch unlock button for this book on the scheduler the app provides, tied to the
     * activity's lifecycle. Errors are only printed. onResume calls it as well, so the button is
     * fetched again on every return, including from the batch unlock screen.
     */
    public final void loadBatchUnlockButton() {
        ApiManager.getInstance()
                .getApi()
                .getBatchUnlockButton(mPresenter.bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .as(LifecycleTransformer.bindLifecycle(this))
                .subscribe(this::applyBatchUnlockButton, LifecycleTransformer::printError);
    }

    /**
     * Starts the side requests first and the book detail load last. Each request reports back
     * through its own ReadBookView callback.
     */
    public final void loadBookData() {
        loadBatchUnlockButton();
        mPresenter.loadBookUnlock();
        mPresenter.loadBookProduct();
        mPresenter.loadReadTasks();
        mPresenter.loadFreePassCard();
        mPresenter.loadRecommendBooks();
        mPresenter.loadBonusUnlockState();

        mPresenter.loadBookDetail(mStartChapter);
        // If onLoadInitialSuccess has not disposed this timer within 8 seconds, onRefreshTimeout
        // shows the error view with code "1".
        mTimerDisposable = Observable.timer(8000, TimeUnit.MILLISECONDS)
                .compose(LifecycleTransformer.ioToMain())
                .subscribe(this::onRefreshTimeout);
    }

    private void onAutoUnlockDismiss(DialogInterface dialog) {
        ImmersionBar bar = ImmersionBarHolder.immersionBar;
        bar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        bar.init();
    }

    private void onHeaderDismiss(DialogInterface dialog) {
        ImmersionBar bar = ImmersionBarHolder.immersionBar;
        bar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        bar.init();
    }

    public final void onPaymentPending() {

    }

    /**
     * Subscriber for the load timeout. It switches the error view to the "1" state.
     */
    private void onRefreshTimeout(Long it) throws Exception {
        Log.e("TAG", "sss refreshBookDetail timer 00: " + it);
        showEmptyErrorView("", "1");
    }

    /**
     * The network checks are only logged. If chapters are already ready, the retry just requests
     * the next chapter. Otherwise it runs the whole loadBookData sequence again.
     */
    private void onRetryClick(View view) {
        boolean isConnected = NetworkUtils.isConnected();
        boolean availableByPing = NetworkUtils.isAvailableByPing();

        Log.e("TAG", "sss isConnected : " + isConnected);
        Log.e("TAG", "sss showEmptyErrorView availableByPing: " + availableByPing);
        showLoadingDialog();
        Log.e("TAG", "sss showEmptyErrorView mPresenter.isValidTxtChapters() : " + mPresenter.isChapterReady());
        if (mPresenter.isChapterReady()) {
            mPresenter.loadNextChapter();
        } else {
            loadBookData();
        }
    }

    /**
     * Shared by the card purchase and both web channels. The dialog's stored chapter and switch
     * state decide whether the unlock also turns on auto-unlock. Unlock type 0 is used either way,
     * and the product is then reloaded.
     */
    public final void onPurchaseSuccess() {
        mAutoUnlockDialog.dismiss();
        showPurchaseSuccessDialog();
        if (mPresenter == null) return;
        int index = mAutoUnlockDialog.getChapterIndex();
        if (mAutoUnlockDialog.isAutoUnlock()) {
            mPresenter.switchAutoUnlock(index, 0);
        } else {
            mPresenter.unlockChapter(index, 0);
        }
        mPresenter.loadBookProduct();
    }

    /**
     * Passes the pay id and amount picked in the retry dialog to the presenter's submitFeedback.
     */
    private void onPaymentSelected(int payId, String payAmount) {
        if (mPresenter != null) {
            mPresenter.submitFeedback(payId, payAmount);
        }
    }

    public final void onReadTimeLimit() {

    }

    /**
     * Opens the welfare route under AppConfig.WEB_BASE_URL with its navigation bar hidden.
     */
    private void openWelfarePage(View dialog, View view) {
        NavigationUtils.openUrl(this, AppConfig.WEB_BASE_URL + "#/welfareNew?hideNav=1");
    }

    /**
     * In vertical mode 2, two pages can be in view. The title then joins the previous page's
     * chapter name with the current one, for example "Ch 4 Ch 5". In other modes the title starts
     * with a single space. The chapter index always comes from the current page.
     */
    private void submitChapterFeedback(int type, String desc) {
        String chapterTitles;
        if (2 == mPageView.getPageMode() && mLastVisiblePosition > 0) {
            chapterTitles = mAdapter.getItem(mLastVisiblePosition - 1).getChapterName();
        } else {
            chapterTitles = "";
        }
        if (mLastVisiblePosition >= 0) {
            ChapterItem pageInfo = mAdapter.getItem(mLastVisiblePosition);
            chapterTitles = chapterTitles + " " + pageInfo.getChapterName();
            mPresenter.submitFeedbackWithBook(type, desc, pageInfo.getChapterIndex(), chapterTitles);
        }

    }

    /**
     * Adds the time since the last sample to mReadDuration, but only for a page that is loaded and
     * unlocked. For example, 45,300 ms adds 45 seconds. A gap of 1,000 ms or less, or 180,000 ms
     * or more, adds nothing, although the timestamp still moves on. A missing or locked page
     * returns before the timestamp is updated.
     */
    public final void recordReadDuration(int position) {
        ChapterItem pageInfo = mAdapter.getItem(position);
        if (pageInfo == null || pageInfo.getLockStatus() == 1) return;
        long now = System.currentTimeMillis();
        long duration = (now - mLastDurationTime);
        if (duration > 1000 && duration < 180000) {
            mReadDuration += duration / 1000;
            mPresenter.completeReadTask(mReadDuration);
        }
        mLastDurationTime = now;
        LogUtils.info("mReadDuration" + mReadDuration);
        // 900 seconds means fifteen minutes of counted reading.
        if (mReadDuration >= 900) {
            onReadTimeLimit();
        }
    }

    /**
     * Also moves mLastVisiblePosition to this position. An empty title or progress text leaves the
     * header's current text in place, and the coin icon appears only for lock status 1.
     */
    public final void refreshPageHeader(int position) {
        LogUtils.debug("Bag refreshPageHeader position ::" + position);
        mLastVisiblePosition = position;
        ChapterItem chapter = mAdapter.getItem(position);
        if (chapter == null) return;

        String title = chapter.getHeaderTitle();
        if (mPageHeader != null) {
            if (!TextUtils.isEmpty(title)) {
                mPageHeader.setTitle(title);
            }

            String progress = chapter.getProgressText();
            LogUtils.debug("Bag refreshPageHeader progress ::" + progress);
            if (!TextUtils.isEmpty(progress)) {
                mPageHeader.setProgress(progress);
            }

            if (chapter.getLockStatus() == 1) {
                mPageHeader.setCoinVisibility(View.VISIBLE);
            } else {
                mPageHeader.setCoinVisibility(View.GONE);
            }
        }
    }

    /**
     * Joins the previous, current and next chapter pages in that order, so any position refers to
     * this combined list. The style is applied again after the new pages are set.
     */
    public void refreshTxtChapters(ChapterLoadResult result) {
        List<ChapterItem> pages = new ArrayList<>();
        pages.addAll(result.getPrevPages());
        pages.addAll(result.getCurPages());
        pages.addAll(result.getNextPages());
        mAdapter.setData(mPresenter.bookDetails, pages);
        applyReadStyle(BookSettings.getInstance().isNightMode());
    }

    /**
     * Lock status 0 counts as unlocked. In vertical mode the page before the current one also
     * counts. For example, an unlocked page 6 with a locked page 7 in view still returns true. Any
     * exception gives false.
     */
    public final boolean isCurrentChapterUnlocked() {
        try {
            if (mPageView == null) return false;
            boolean isLastPage = false;
            if (2 == mPageView.getPageMode()) {
                isLastPage = mLastVisiblePosition > 0 && mAdapter.getItem(mLastVisiblePosition - 1).getLockStatus() == 0;
            }
            try {
                if (mLastVisiblePosition >= 0) {
                    ChapterItem pageInfo = mAdapter.getItem(mLastVisiblePosition);
                    isLastPage = isLastPage || pageInfo.getLockStatus() == 0;
                }
            } catch (Exception ignored) {
            }
            return isLastPage;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Launches the reader with the two extras that createPresenter reads.
     */
    public static void start(Context context, int bookId, int chapterIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        bundle.putInt("book_chapter", chapterIndex);
        NavigationUtils.startActivity(context, ReadBookActivity.class, bundle);
    }

    public final void initPurchaseDialog() {
        // Gets the unlock state when it is created. onMoreClick passes a fresh value each time it
        // opens the menu.
        mPurchaseDialog = new ChapterPurchaseDialog(this, mPresenter.bookId, BookSettings.getInstance().isNightMode(), isCurrentChapterUnlocked());
        mPurchaseDialog.setListener(new ChapterPurchaseDialog.BookMoreListener() {
            @Override
            public void onAutoUnlockChanged(boolean isNight) {
                // The boolean argument is not used. Auto-unlock is switched on for the current
                // chapter with unlock type 0.
                mPresenter.switchAutoUnlock(mPresenter.getCurrentChapter(), 0);
            }

            @Override
            public void onPayClick() {
                // The pay entry in the menu opens the chapter feedback dialog.
                showFeedbackDialog();
            }

            @Override
            public void onShareClick() {
                showShareDialog();
            }
        });
    }

    /**
     * Both web payment helpers work the same way. When verified they call onPurchaseSuccess. When
     * a URL arrives they hide the loading view, and a non-empty URL opens in H5Activity.
     */
    public final void setupPaymentCallbacks() {
        mPatrickPayHelper.setCallback(new PatrickPaymentUtils.PatrickCallback() {
            @Override
            public void onVerified() {
                onPurchaseSuccess();
            }

            @Override
            public void onUrlReceived(String url) {
                hideLoadingDialog();

                if (TextUtils.isEmpty(url)) return;
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                // Started from the application context rather than from this activity.
                NavigationUtils.startActivity(Utils.getApp(), H5Activity.class, bundle);
            }
        });
        mSpongeBobPayHelper.setCallback(new SpongeBobPaymentUtils.SpongeBobCallback() {
            @Override
            public void onVerified() {
                onPurchaseSuccess();
            }

            @Override
            public void onUrlReceived(String url) {
                hideLoadingDialog();
                if (TextUtils.isEmpty(url)) return;
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                NavigationUtils.startActivity(Utils.getApp(), H5Activity.class, bundle);
            }
        });
    }

    /**
     * The dialog is built on the first call only. Its title shows that call's award amount, and
     * the check button opens the welfare page.
     */
    public void showAddLibraryDialog(int amount) {
        if (mAddLibraryDialog == null) {
            mAddLibraryDialog = new MyCustomDialog.Builder(this, R.style.translate_no_tittle_dialog)
                    .setContentResId(R.layout.dialog_coin_award)
                    .setText(R.id.tv_title, getResources().getString(R.string.added_to_library_award_n_bonus, amount))
                    .setText(R.id.tv_left, getResources().getString(R.string.ok))
                    .setText(R.id.tv_understand, getResources().getString(R.string.check))
                    .setViewClick(R.id.tv_left, (dialog, view) -> {
                    })
                    .setViewClick(R.id.tv_understand, (dialog, view) -> openWelfarePage(dialog, view))
                    .setWidth(305)
                    .setHeight(0)
                    .build();
        }
        ToastUtils.showDialog(mAddLibraryDialog);
    }

    /**
     * The dialog lists the presenter's recommendations and finishes this activity when the user
     * chooses to exit.
     */
    public final void showExitConfirmDialog() {
        ExitConfirmDialog exitConfirmDialog = new ExitConfirmDialog(this, mBookId, mPresenter.recommendBooks);
        exitConfirmDialog.show();
        exitConfirmDialog.setOnExitListener(this::finish);
    }

    /**
     * Creates the analytics listener once and reuses it. Returns whether the ad manager actually
     * showed an interstitial, which is what the pacing logic in the page listeners depends on.
     */
    public final boolean showInterstitialAd() {

        if (mInterstitialAdListener == null) {
            mInterstitialAdListener = new InterstitialAdListener() {

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    super.onInterstitialAdClicked(atAdInfo);
                    Analytics.logEvent("ads_int_reading", "click");
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    super.onInterstitialAdClose(atAdInfo);
                    Analytics.logEvent("ads_int_reading", "request");
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    super.onInterstitialAdShow(atAdInfo);
                    Analytics.logEvent("ads_int_reading", "display");
                }
            };
        }
        return TopOnAdManager.getInstance().showInterstitial(this, mInterstitialAdListener);
    }

    /**
     * Creates the listener once. A granted reward unlocks mUnlockChapter with type 1, the same
     * type reported in onAdUnlockClick. Returns whether a video was shown.
     */
    public final boolean showRewardAd() {

        if (mRewardAdListener == null) {
            mRewardAdListener = new RewardAdListener() {

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    if (mPresenter != null) {
                        mPresenter.unlockByVideoReward(mUnlockChapter, 1);
                    }
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    super.onRewardedVideoAdClosed(atAdInfo);
                    Analytics.logEvent("ads_rv_unlock", "request");
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    super.onRewardedVideoAdPlayClicked(atAdInfo);
                    Analytics.logEvent("ads_rv_unlock", "click");
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    super.onRewardedVideoAdPlayStart(atAdInfo);
                    Analytics.logEvent("ads_rv_unlock", "display");
                }
            };
        }
        return TopOnAdManager.getInstance().showRewardVideo(this, mRewardAdListener);
    }

    public final void showFeedbackDialog() {
        ChapterFeedbackDialog feedbackDialog = new ChapterFeedbackDialog(this, BookSettings.getInstance().isNightMode());
        // Submitted feedback is matched to the chapter in view by submitChapterFeedback.
        feedbackDialog.setListener((type, desc) -> submitChapterFeedback(type, desc));
        feedbackDialog.show();
    }

    public final void showPaymentRetryDialog() {
        PayFailDialog mPayFailDialog = new PayFailDialog(this, BookSettings.getInstance().isNightMode());
        // A retry in the failure dialog goes through onPaymentSelected.
        mPayFailDialog.setOnRetryListener((payId, payAmount) -> onPaymentSelected(payId, payAmount));
        mPayFailDialog.show();
    }

    public final void showPurchaseSuccessDialog() {
        PaySuccessDialog paySuccessDialog = new PaySuccessDialog(this, BookSettings.getInstance().isNightMode(), R.string.you_have_successfully_purchased_coins);
        // Closing the success dialog runs checkPaymentSuccess.
        paySuccessDialog.setOnDismissListener(this::checkPaymentSuccess);
        paySuccessDialog.show();
    }

    /**
     * Sharing needs book details. Before they load this does nothing.
     */
    public final void showShareDialog() {
        if (mPresenter.bookDetails != null) {
            XShare.Builder builder = new XShare.Builder(this);
            builder.setBook(mPresenter.bookDetails);
            builder.setNightMode(BookSettings.getInstance().isNightMode());
            builder.build().show();
        }

    }

    /**
     * Confirming adds the book to the library and keeps the reader open. addToLibrarySuccess
     * reports the result. Cancelling closes the dialog and finishes the activity.
     */
    public final void showAddLibraryConfirmDialog() {
        AddLibraryConfirmDialog addLibraryDialog = new AddLibraryConfirmDialog(this, mBookId);
        addLibraryDialog.show();
        addLibraryDialog.setListener(new AddLibraryConfirmDialog.AddLibraryConfirmListener() {
            @Override
            public void onConfirm() {
                addLibraryDialog.dismiss();
                mPresenter.addToLibrary();
            }

            @Override
            public void onCancel() {
                addLibraryDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Reads the launch extras before the presenter exists. The chapter defaults to 1 and values
     * below 1 are clamped, while the book id defaults to -1.
     */
    @Override
    public ReadBookPresenter createPresenter() {
        mStartChapter = getIntent().getIntExtra("book_chapter", 1);
        if (mStartChapter < 1) mStartChapter = 1;
        mBookId = getIntent().getIntExtra("book_id", -1);
        return new ReadBookPresenter(this, mBookId);
    }

    /**
     * Marks the book as shelved in the menu and in the loaded details, then posts an
     * AddBookshelfEvent for other screens. A positive award shows the award dialog. Otherwise a
     * plain success message appears.
     */
    @Override
    public void addToLibrarySuccess(AddBookshelf result) {
        mPageMenu.setAddToLibrary(true);
        if (mPresenter != null && mPresenter.bookDetails != null) {
            mPresenter.bookDetails.setOnBookshelf(true);
            EventBus.getDefault().post(new AddBookshelfEvent(mPresenter.bookDetails.getBookId(), true));
        }
        if (result != null && result.getAwardAmount() > 0) {
            showAddLibraryDialog(result.getAwardAmount());
        } else {
            showMessage(R.string.add_library_success);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToLibraryEvent(AddBookshelfEvent event) {
        // Applies shelf changes only when they are for the book on screen.
        if (mPresenter != null && mPresenter.bookDetails != null && mPresenter.bookDetails.getBookId() == event.bookId) {
            mPresenter.bookDetails.setOnBookshelf(event.onBookshelf);
        }
    }

    /**
     * An open catalogue drawer closes first. With the drawer closed, the exit flow runs. If the
     * drawer layout is null, nothing happens.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout != null && !mDrawerLayout.isDrawerOpen(mCatalogView)) {
            handleExit();
        } else if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookFinishEvent(BookFinishEvent event) {
        // Finishes the reader when a finish event arrives for the book it shows.
        if (mPresenter != null && mPresenter.bookDetails != null && mPresenter.bookDetails.getBookId() == event.bookId) {
            finish();
        }
    }

    /**
     * Detaches the listeners in a try block, so a failure there still lets the dialog, the timer
     * and both payment helpers be released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            clearListeners();
        } catch (Exception ignored) {
        }
        if (mPurchaseDialog != null && mPurchaseDialog.isShowing()) mPurchaseDialog.dismiss();

        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
        mPatrickPayHelper.cancel();
        mSpongeBobPayHelper.clearCallback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStateChange(String event) {
        // Receives string events and updates the menu's download indicator for the two batch
        // download states.
        if (TextUtils.equals(event, "BOOK_BATCH_DOWNLOADED")) {
            mPageMenu.setDownloadState(false);
        } else if (TextUtils.equals(event, "BOOK_BATCH_DOWNLOADING")) {
            mPageMenu.setDownloadState(true);
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return MessageHelper.getErrorView(this);
    }

    @Override
    public void onFreePassCard(PassCard card) {
        // The adapter receives the free pass card so unlock views can show it.
        mAdapter.setPassCard(card);
    }

    @Override
    public void onGooglePayCancel() {
        // A cancelled card payment shows the retry dialog.
        showPaymentRetryDialog();
    }

    @Override
    public void onGooglePaySuccess(String orderId) {
        onPurchaseSuccess();
    }

    /**
     * Decides the interstitial settings once details arrive. Ad-free users get none. Otherwise the
     * "interShow" flag applies, the book must not be coin unlocked, and the gap values fall back
     * to 5 turns and 200 seconds.
     */
    @Override
    public void onLoadBookDetailSuccess(BookDetailsBean bookDetail) {
        bookDetail.getIsFree();
        if (SpUtils.isAdFree()) {
            mShowInterstitial = false;
        } else {
            mShowInterstitial = SpUtils.getBoolean(this, "interShow", true);
            mShowInterstitial = mShowInterstitial && !mPresenter.isCoinUnlocked();
            mInterAdGap = SpUtils.getInt(this, "interAdGap", 5);
            mAdGapSeconds = SpUtils.getInt(this, "adGapSeconds", 200);
        }
        // While the vertical guide flag is set, the guide is shown with the menu open. Otherwise
        // the status bar is hidden for reading.
        if (BookSettings.getInstance().isVerticalGuideShown()) {
            mBookGuideView.setGuideType(2);
            mPageMenu.toggleMenu(bookDetail.isOnBookshelf());
        } else {
            ImmersionBar bar = ImmersionBarHolder.immersionBar;
            bar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
            bar.init();
        }

    }

    @Override
    public void onLoadInitialSuccess(ChapterLoadResult result) {
        // Data arrived, so the 8-second timeout is disposed before it can show the error view.
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
        hideEmptyErrorView();
        if (mPageView == null && !result.isLoaded()) return;
        // Starts the interstitial time interval from the moment the first pages appear, measured
        // in seconds like the pacing check.
        mLastReadTime = (int) (System.currentTimeMillis() / 1000);
        refreshTxtChapters(result);
        if (mPresenter.bookDetails == null) return;
        // If the saved progress is the chapter being opened, the presenter's page index restores
        // the exact page. Otherwise the view goes to the result's start position.
        if (mPresenter.bookDetails.getProgress() == mStartChapter) {
            int position = mPresenter.getCurrentPageIndex();
            mPageView.scrollToPosition(position);
            LogUtils.debug("Bag onLoadInitialSuccess 11  position ::" + position);
            refreshPageHeader(position);
        } else {
            int position = result.getStartPosition();
            mPageView.scrollToPosition(position);
            LogUtils.debug("Bag onLoadInitialSuccess 22  position ::" + position);
            refreshPageHeader(position);
        }

        if (mPageMenu != null)
            mPageMenu.setTopMenuTitle(mPresenter.bookDetails.getBookName());
    }

    @Override
    public void onLoadMoreSuccess(ChapterLoadResult result) {
        hideEmptyErrorView();
        if (mPageView == null && !result.isLoaded()) return;
        // The page in view is saved before the data is replaced. It is then found again in the new
        // list, so loading another chapter does not move the reader.
        ChapterItem pageInfo = mAdapter.getItem(mLastVisiblePosition);
        mPageView.refreshSimulation();
        refreshTxtChapters(result);
        if (pageInfo != null) {
            int position = getItemPosition(pageInfo);
            // Keeps the scroll offset inside the page, so the view does not jump. getItemPosition
            // returns 0 if the page is not found.
            mPageView.jumpToPageKeepOffset(position);
            LogUtils.debug("Bag onLoadMoreSuccess position ::" + position);
            refreshPageHeader(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNovelModify(Object status) {
        // Subscribes to every posted object and compares its string form. Only the auto-unlock
        // change reloads the unlock state.
        String novelStatus = status.toString();
        if (TextUtils.equals(novelStatus, "BOOK_AUTO_UNLOCK_CHANGE")) {
            mPresenter.loadBookUnlock();
        }
    }

    @Override
    public void onOrderId(String orderId) {
        // Passes the order id to the helper that matches the channel chosen in the auto-unlock
        // dialog.
        if (mChannel.equals("Patrick")) {
            mPatrickPayHelper.fetchPatrickUrl(orderId);
        }
        if (mChannel.equals("SpongeBob")) {
            mSpongeBobPayHelper.fetchSpongeBobUrl(orderId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPageView != null) {
            // Stops scrolling and saves progress without a finished task each time the reader
            // leaves the foreground.
            mPageView.stopScroll();
        }
        uploadReadTask(null);
    }

    @Override
    public void onRebuildSuccess(ChapterLoadResult result) {
        hideEmptyErrorView();
        if (mPageView == null && !result.isLoaded()) return;
        // A rebuild creates new pages, so the old page cannot be found by identity. Its reading
        // percentage is saved first and mapped to a page index in the new list.
        ChapterItem p = mAdapter.getItem(mLastVisiblePosition);
        LogUtils.debug("Bag onRebuildSuccess mLastVisiblePosition 11 ::" + mLastVisiblePosition);
        refreshTxtChapters(result);
        if (p != null) {
            mLastVisiblePosition = mPresenter.getPageIndexByPercent(p.getPercent());
            LogUtils.debug("Bag onRebuildSuccess mLastVisiblePosition 22 ::" + mLastVisiblePosition);
        }
        // Jumps even when no page was in view, using the old mLastVisiblePosition.
        mPageView.jumpToPageKeepOffset(mLastVisiblePosition);
        LogUtils.debug("Bag onRebuildSuccess mLastVisiblePosition 33 ::" + mLastVisiblePosition);
        refreshPageHeader(mLastVisiblePosition);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads details from the chapter tracked by page turns, so returning to the reader shows
        // up-to-date book state.
        mPresenter.loadBookDetail(mStartChapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Waits 500 ms before hiding the status bar, tied to the lifecycle. Errors are ignored.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(LifecycleTransformer.ioToMain())
                .as(LifecycleTransformer.bindLifecycle(this))
                .subscribe(this::hideStatusBarOnTimer, it -> {
                });
        loadBatchUnlockButton();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdPartyPaySucEvent(ThirdPartyPayEvent event) {
        // A paid result is checked with the helper that matches mChannel, and any other result
        // shows the retry dialog.
        if (event.paid) {
            if (mChannel.equals("Patrick")) {
                mPatrickPayHelper.verifyPatrick();
            }
            if (mChannel.equals("SpongeBob")) {
                mSpongeBobPayHelper.refreshProfile();
            }
        } else {
            showPaymentRetryDialog();
        }
    }

    /**
     * Each timer fires once, at 10, 30, 60 and 120 minutes after the reader opens. Because they
     * are tied to the activity's lifecycle, closing the reader earlier cancels the ones still
     * pending.
     */
    public final void scheduleTimedEvents() {

        Observable.timer(600, TimeUnit.SECONDS)
                .compose(LifecycleTransformer.ioToMain())
                .as(LifecycleTransformer.bindLifecycle(this))
                .subscribe(it -> {
                            EventTracker.track(AnalyticsEvent.VIEW_CONTENT);
                            UserActionLogger.getInstance().log("View Content:");
                        },
                        it -> {
                        });
        Observable.timer(1800, TimeUnit.SECONDS)
                .compose(LifecycleTransformer.ioToMain())
                .as(LifecycleTransformer.bindLifecycle(this))
                .subscribe(it -> {
                            EventTracker.track(AnalyticsEvent.START_TRIAL);
                            UserActionLogger.getInstance().log("starttrial");
                        },
                        it -> {
                        });
        Observable.timer(3600, TimeUnit.SECONDS)
                .compose(LifecycleTransformer.ioToMain())
                .as(LifecycleTransformer.bindLifecycle(this))
                .subscribe(it -> {
                            EventTracker.track(AnalyticsEvent.TUTORIAL_COMPLETION);
                            UserActionLogger.getInstance().log("Tutorial completion");
                        },
                        it -> {
                        });

        Observable.timer(7200, TimeUnit.SECONDS)
                .compose(LifecycleTransformer.ioToMain())
                .as(LifecycleTransformer.bindLifecycle(this))
                .subscribe(it -> {
                            EventTracker.track(AnalyticsEvent.DONATE);
                            UserActionLogger.getInstance().log("donate");
                        },
                        it -> {
                        });
    }

    @Override
    public void onAfterCreate() {
        // Must come first, because initPageView calls applyReadStyle, which reads
        // ImmersionBarHolder.immersionBar.
        ImmersionBarHolder.immersionBar = ImmersionBar.with(this);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        mPageMenu.setTopPadding(statusBarHeight);
        mBookGuideView.setTopPadding(statusBarHeight);
        initDrawer();
        // The adapter has to exist before initPageView, which sets its listener and attaches it to
        // the page view.
        initAdapter();
        initPageView();
        initMenu();
        initPurchaseDialog();
        initAutoUnlockDialog();
        setupPaymentCallbacks();
        // Loading starts only after every listener and dialog is in place, so no presenter
        // callback finds them missing.
        showLoadingDialog();
        loadBookData();
        ReaderLifecycle.register(mPageView);
        EventTracker.track(AnalyticsEvent.READ_BOOK);
        scheduleTimedEvents();
    }

    @Override
    public void initView() {
        // Blocks screenshots and screen recording of the reading page
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_read_book);
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public void isUseBonusUnlock(Boolean isBonusUnlock) {
        mAdapter.setBonusUnlock(isBonusUnlock);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void showEmptyErrorView(String message, String code) {
        if (emptyErrorView == null) return;
        // The error screen uses the current page background, so it matches day or night mode.
        emptyErrorView.setEmptyBackgroundResource(BookSettings.getInstance().getPageStyle(BookSettings.getInstance().isNightMode()).getBgResource());
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(message, code);
        // The retry listener is attached again on every show.
        emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
    }

    @Override
    public void hideEmptyErrorView() {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingDialog() {
        if (emptyErrorView == null) return;
        // Hides through the view's own setVisibilityGone, unlike hideEmptyErrorView, which sets
        // the visibility directly.
        emptyErrorView.setVisibilityGone();
    }

    @Override
    public void showMessage(int messageResId) {
        MessageHelper.showMessage(this, messageResId);
    }

    @Override
    public void showMessage(String message) {
        MessageHelper.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int type) {
        MessageHelper.showMessage(this, message, type);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        // Loading uses the error view's "2" state, the same state onPageEnd shows while retrying.
        emptyErrorView.showEmptyView("", "2");
    }

    @Override
    public void unlockSuccess(int subIndex) {
        if (mPresenter != null) {
            showLoadingDialog();
            // Reloads starting at the unlocked chapter, so its real pages replace the locked ones.
            mPresenter.loadInitialChapters(subIndex);
        }
    }

    @Override
    public void doneReadTask(ReadTaskBean taskDoneBean) {
        // getNeedTime is in seconds. For example, 600 is logged as 10 minutes.
        Analytics.logEvent("EarnBonus_Click", getString(R.string.read_time_min, taskDoneBean.getNeedTime() / 60));
        uploadReadTask(taskDoneBean);
    }

    @Override
    public void switchAutoUnlockSuccess() {
        // A successful switch ticks the dialog's checkbox and redraws the pages.
        mAutoUnlockDialog.setAutoUnlockChecked(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the chapter, its percentage and the total reading time for the page in view. A task,
     * when one is passed, is saved with them. onPause passes null.
     */
    public final void uploadReadTask(ReadTaskBean taskBean) {
        if (mPresenter != null) {
            if (mPageView != null) {
                if (mLastVisiblePosition >= 0) {
                    ChapterItem pageInfo = mAdapter.getItem(mLastVisiblePosition);
                    if (pageInfo != null) {
                        mPresenter.saveReadProgress(pageInfo.getChapterIndex(), pageInfo.getPercent(), mReadDuration, taskBean);
                    }
                }
            }
        }
    }

    /**
     * Linear search using equals. A page that is not found gives position 0, the first page.
     */
    public int getItemPosition(ChapterItem item) {
        List<ChapterItem> itemList = mAdapter.getItems();
        for (int i = 0; i < itemList.size(); i++) {
            if (item.equals(itemList.get(i))) {
                return i;
            }
        }

        return 0;
    }


    /** Called by the page view's auto-read listener; the reader needs nothing while it runs. */
    public BookPageView.OnAutoReadStateListener onAutoRead(boolean isEnable) {
        return null;
    }
}
