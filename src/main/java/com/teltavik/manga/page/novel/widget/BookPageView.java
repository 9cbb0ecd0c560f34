/*
 * Shows book pages in a RecyclerView that can scroll vertically, page horizontally, jump a page at
 * a time in slide mode, or use a simulation layout. init and the mode-switch methods work out the
 * content height for the mode, pass the page size to ChapterTextCache, install the matching layout
 * manager, replace the touch listener and then call setPageMode, which sets the orientation and
 * the snap helper. The scroll callbacks keep selectedPosition and topOffset current and report
 * page changes and chapter ends to OnPageEventListener. Auto reading runs an Rx interval that
 * scrolls part of a screen every six seconds until it is turned off, the window loses focus or
 * stop is called.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.base.utils.LogUtils;
import app.reader.core.base.util.StatusBarUtils;
import app.shared.common.base.util.rx.LifecycleTransformer;
import app.novel.discover.item.ChapterAdapter;
import app.reader.core.module.novel.autoread.ScrollSpeedManager;
import com.teltavik.manga.page.novel.cache.ChapterTextCache;
import com.teltavik.reader.feature.read.page.ReadSettingsManager;
import app.novel.settings.store.BookSettings;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BookPageView extends RecyclerView implements LifecycleObserver {

    public static final int PAGE_MODE_HORIZONTAL = 0;
    public static final int PAGE_MODE_SIMULATION = 1;
    public static final int PAGE_MODE_VERTICAL = 2;
    public static final int PAGE_MODE_SLIDE = 4;

    /**
     * The current mode, one of the PAGE_MODE constants; it decides the orientation, the snap
     * helper, the tap areas and which scroll callback tracks pages.
     */
    public int pageMode = PAGE_MODE_VERTICAL;
    /**
     * Index of the page taken as current. Jumps set it directly; in vertical mode onScrolled moves
     * it to the last visible item, and in the other modes onScrollStateChanged moves it to the
     * last fully visible item.
     */
    public int selectedPosition = 0;

    /**
     * 列表内容区域高度
     */
    public int contentHeight;
    /**
     * The linear manager used by every mode except simulation. It stays null when the view starts
     * in simulation mode, and the jump methods then only record the position.
     */
    public LinearLayoutManager layoutManager;

    /**
     * 滚动过程中 顶部View偏移量
     */
    public int topOffset = 0;

    /**
     * Called after the children have drawn, and only in simulation mode, so the listener can draw
     * over the page.
     */
    public DispatchDrawListener dispatchDrawListener;


    /**
     * @param pageMode PAGE_MODE_HORIZONTAL
     *                 PAGE_MODE_SLIDE
     *                 PAGE_MODE_VERTICAL
     */
    public void resetPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    /**
     * Each call builds a new listener bound to this view; callers remove the old one before adding
     * the new, so only one is attached at a time.
     */
    public final PageGestureListener createTouchListener(Context context) {
        return new BookPageViewGestureListener(this, context);
    }

    /**
     * The order matters: loadDimensions must come first because updateDimensions reads pageMargin
     * and statusBarHeight, and snapHelper must exist before setPageMode uses it.
     */
    public final void init(Context context) {
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadDimensions();

        pageMode = BookSettings.getInstance().getPageMode();
        snapHelper = new PagerSnapHelper();
        updateDimensions(pageMode);
        if (pageMode != PAGE_MODE_SIMULATION) {
            // Slide mode reports that it cannot scroll sideways, so drags do not move the pages.
            // Pages then change only through the scrollToPosition jumps in the gesture listener.
            layoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollHorizontally() {
                    if (PAGE_MODE_SLIDE == getPageMode()) {
                        return false;
                    }
                    return true;
                }
            };
            ChapterTextCache.getInstance().setPageSize(screenWidth, contentHeight);
            this.setLayoutManager(layoutManager);
        } else {
            // With screen height 2000, status bar 60, margin 150 and top spacing 40, simulation
            // content height is 1940. The text cache then gets 1940 - 150 - 40 = 1750, the same
            // height as horizontal mode, while the layout manager gets 1940 + 40 = 1980.
            ChapterTextCache.getInstance()
                    .setPageSize(screenWidth, contentHeight - pageMargin - ReadSettingsManager.getInstance().getTopSpacing());
            simulationLayoutManager = new SimulationLayoutManager(this, screenWidth, contentHeight + ReadSettingsManager.getInstance().getTopSpacing());
            this.setLayoutManager(simulationLayoutManager);
        }

        gestureListener = createTouchListener(context);
        addOnItemTouchListener(gestureListener);
        setPageMode(pageMode);
    }

    /**
     * Vertical mode checks the vertical axis and every other mode checks the horizontal one.
     * Because slide mode's manager reports no horizontal scrolling, this can return false there
     * even when pages remain.
     */
    public final boolean canScroll(int direction) {
        if (PAGE_MODE_VERTICAL == pageMode) {
            return this.canScrollVertically(direction);
        } else {
            return this.canScrollHorizontally(direction);
        }
    }

    public boolean hasNextPage() {
        return selectedPosition < getAdapter().getItemCount() - 1;
    }

    public Boolean hasPreviousPage() {
        return selectedPosition > 0;
    }

    public boolean isAutoReadEnabled() {
        return autoReadEnabled;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only the simulation mode draws through the listener; other modes ignore it even when one
        // is set.
        if (pageMode == PAGE_MODE_SIMULATION && dispatchDrawListener != null) {
            dispatchDrawListener.draw(canvas);
        }
    }

    public void useVerticalMode() {
        pageMode = PAGE_MODE_VERTICAL;
        changePageMode(pageMode);
    }

    /**
     * 从第一个位置开始算
     * 0 标识第一个 1标识第二个...
     */
    public int getFirstVisibleItemPosition() {
        if (layoutManager == null) {
            return 0;
        }
        int pos = layoutManager.findFirstVisibleItemPosition();
        return Math.max(pos, 0);
    }

    public int getLastSelectedPosition() {
        return selectedPosition;
    }

    public OnPageEventListener getOnPageEventListener() {
        return onPageEventListener;
    }

    /**
     * PAGE_MODE_HORIZONTAL
     * PAGE_MODE_SLIDE
     * PAGE_MODE_VERTICAL
     */
    public int getPageMode() {
        return pageMode;
    }

    /**
     * Releases and drops any simulation manager, then reuses or creates the linear manager. The
     * text cache page size is only reset when a new linear manager is created. The touch listener
     * is swapped before the manager is set, and setPageMode runs last to apply the orientation and
     * the snap helper.
     */
    public void changePageMode(int pageMode) {
        this.pageMode = pageMode;
        updateDimensions(pageMode);
        if (null != simulationLayoutManager) {
            simulationLayoutManager.release();
            simulationLayoutManager = null;
        }
        if (null == layoutManager) {
            layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollHorizontally() {
                    if (PAGE_MODE_SLIDE == getPageMode()) {
                        return false;
                    }
                    return true;
                }
            };
            ChapterTextCache.getInstance().setPageSize(screenWidth, contentHeight);
        }
        if (null != gestureListener) {
            this.removeOnItemTouchListener(gestureListener);
        }
        gestureListener = createTouchListener(getContext());
        addOnItemTouchListener(gestureListener);
        this.setLayoutManager(layoutManager);
        setPageMode(pageMode);
    }

    public final void loadDimensions() {
        screenHeight = ScreenUtils.getScreenHeight();
        // The page margin is 50 dp converted to pixels for the current screen density.
        pageMargin = ConvertUtils.dp2px(
                50.0F);
        statusBarHeight = StatusBarUtils.getStatusBarHeight();
    }

    /**
     * 实际宽为屏幕宽
     * <p>
     * 实际高 ： 内容高
     * = 屏幕高 - 状态栏高度，再按翻页模式减去页边距与顶部间距
     */
    public void updateDimensions(int pageMode) {
        screenWidth = ScreenUtils.getScreenWidth();
        // Reads the screen height again here instead of using the field set by loadDimensions. Any
        // mode value other than the three handled below leaves contentHeight unchanged.
        int screenHeight = ScreenUtils.getScreenHeight();
        // Example with screen height 2000, status bar 60 and margin 150: vertical gives 1790;
        // horizontal or slide with top spacing 40 gives 1750; simulation gives 1940.
        if (pageMode == PAGE_MODE_VERTICAL) {
            contentHeight = screenHeight - statusBarHeight - pageMargin;
        } else if (pageMode == PAGE_MODE_HORIZONTAL || pageMode == PAGE_MODE_SLIDE) {
            contentHeight = screenHeight - ReadSettingsManager.getInstance().getTopSpacing() - statusBarHeight - pageMargin;
        } else if (pageMode == PAGE_MODE_SIMULATION) {
            contentHeight = screenHeight - statusBarHeight;
        }
    }


    public void setTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.topMargin = topMargin;
    }

    /**
     * Reuses an existing simulation manager as it is, so the text cache page size is only set when
     * the manager is first created. The touch listener is replaced in the same way as in
     * changePageMode.
     */
    public void switchSimulationMode(int pageMode) {
        this.pageMode = pageMode;
        updateDimensions(pageMode);
        if (null != gestureListener) {
            this.removeOnItemTouchListener(gestureListener);
        }
        if (null == simulationLayoutManager) {
            ChapterTextCache.getInstance()
                    .setPageSize(screenWidth,
                            contentHeight - pageMargin - ReadSettingsManager.getInstance().getTopSpacing());
            simulationLayoutManager = new SimulationLayoutManager(this, screenWidth,
                    contentHeight + ReadSettingsManager.getInstance().getTopSpacing());
            this.setLayoutManager(simulationLayoutManager);
        }

        gestureListener = createTouchListener(getContext());
        addOnItemTouchListener(gestureListener);
        setLayoutManager(simulationLayoutManager);
        setPageMode(pageMode);
    }

    public void refreshSimulation() {
        if (null != simulationLayoutManager) {
            simulationLayoutManager.refresh();
        }
    }

    /**
     * Vertical mode pins the page's top edge to the top of the list. The other modes use the plain
     * scroll, which only makes the item visible. Nothing scrolls when no linear manager exists,
     * though selectedPosition is still updated.
     */
    public void jumpToPage(int position) {
        this.selectedPosition = position;
        if (null != layoutManager) {
            if (PAGE_MODE_VERTICAL == pageMode) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            } else {
                super.scrollToPosition(position);
            }
        }
    }

    /**
     * In vertical mode the page's top is placed topOffset pixels down, the offset last recorded by
     * onScrolled, so the reading position survives a content reload.
     */
    public void jumpToPageKeepOffset(int position) {
        this.selectedPosition = position;
        if (null != layoutManager) {
            if (PAGE_MODE_VERTICAL == pageMode) {
                layoutManager.scrollToPositionWithOffset(position, topOffset);
            } else {
                super.scrollToPosition(position);
            }
        }
    }


    /**
     * 滚动速度
     */
    public int scrollSpeed = ScrollSpeedManager.getInstance().getSpeed();
    /**
     * True while the scroll state is anything other than idle; set in onScrollStateChanged.
     */
    public boolean isScrolling;

    /**
     * 自动阅读
     */
    public boolean autoReadEnabled;
    /**
     * Direction of the last tap or fling, true for forward. It chooses the onPageEnd direction
     * when scrolling stops.
     */
    public boolean isForward;
    public ScrollSpeedSetterView scrollSpeedSetterView;
    public OnPageEventListener onPageEventListener;
    /**
     * Handle of the running auto-read interval; kept so stop can dispose it.
     */
    public Disposable autoReadSubscription;
    public SimulationLayoutManager simulationLayoutManager;
    public int screenWidth;
    public int pageMargin;
    public int statusBarHeight;
    public int screenHeight;
    /**
     * Attached in every mode except vertical, so a fling or drag settles on exactly one page.
     */
    public PagerSnapHelper snapHelper;
    public PageGestureListener gestureListener;


    /**
     * The setter view is created and wired once and reused afterwards. Cancelling it turns auto
     * reading off. A speed change stores the speed globally and restarts auto reading.
     */
    public final void showScrollSpeedSetter() {
        if (scrollSpeedSetterView == null) {
            scrollSpeedSetterView = new ScrollSpeedSetterView(getContext());
            scrollSpeedSetterView.setOnScrollSpeedChangeListener(new ScrollSpeedSetterView.OnScrollSpeedChangeListener() {
                @Override
                public void onCancel() {
                    BookPageView.this.setAutoRead(false);
                }

                @Override
                public void onSpeedChanged(int speed) {
                    scrollSpeed = speed;
                    ScrollSpeedManager.getInstance().setSpeed(speed);
                    BookPageView.this.setAutoRead(true);
                }
            });
        }
        scrollSpeedSetterView.setSpeed(scrollSpeed);
    }

    /**
     * 开启自动阅读
     * 延迟300毫秒后开始执行
     * 重复执行间隔 6s 6000
     */
    public void startAutoRead() {
        stop();
        // takeUntil ends the stream as soon as auto reading is off or the window has no focus.
        // After that, onWindowFocusChanged or setAutoRead must start it again.
        autoReadSubscription = Observable.interval(300L, 6000L, TimeUnit.MILLISECONDS)
                .takeUntil(aLong -> {
                    if (!autoReadEnabled || !hasWindowFocus()) {
                        return true;
                    }
                    return false;
                })
                .compose(LifecycleTransformer.ioToMain())
                .subscribe(aLong -> {
                    // Each tick scrolls screenHeight * (speed + 5) / 100 pixels over 6000 ms, the
                    // same as the tick interval, so the motion is continuous. For example, height
                    // 2000 at speed 10 gives 2000 * 15 / 100 = 300 pixels per tick.
                    smoothScrollBy(0, screenHeight * (scrollSpeed + 5) / 100,
                            new LinearInterpolator(),
                            6000);
                }, error -> {
                    error.printStackTrace();
                });
    }


    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        isScrolling = state != SCROLL_STATE_IDLE;
        // Only the idle state is handled; drags and settling are ignored until the scroll ends.
        if (isScrolling) {
            return;
        }
        // Reads the layout manager in use: the linear one, or in simulation mode the simulation
        // one, which is also linear.
        final int lastCompletelyVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
        if (null != onPageEventListener) {
            //自动滚动到下一章
            if (isAutoReadEnabled() && !canScroll(1)) {
                if (selectedPosition == lastCompletelyVisiblePosition) {
                    onPageEventListener.onPageEnd(lastCompletelyVisiblePosition, true);
                }
            } else if ((isForward && !canScroll(1)) ||
                    (!isForward && !canScroll(-1))) {
                if (selectedPosition == lastCompletelyVisiblePosition) {
                    onPageEventListener.onPageEnd(lastCompletelyVisiblePosition, isForward);
                }
            }
            if (PAGE_MODE_VERTICAL != pageMode) {
                // NO_POSITION, -1, is returned when no page is fully visible, as in the middle of
                // a partial snap; the selection is then left unchanged.
                if (lastCompletelyVisiblePosition != RecyclerView.NO_POSITION && selectedPosition != lastCompletelyVisiblePosition) {
                    selectedPosition = lastCompletelyVisiblePosition;
                    LogUtils.d("Bag onScrollStateChanged position ::" + lastCompletelyVisiblePosition);
                    onPageEventListener.onPageChanged(lastCompletelyVisiblePosition, isForward);
                }
            }
        }
    }


    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        // Only vertical mode tracks pages while scrolling; the other modes wait for the scroll to
        // stop in onScrollStateChanged.
        if (PAGE_MODE_VERTICAL != pageMode) {
            return;
        }

        if (dy != 0) {
            View firstView = getChildAt(0);
            if (null != firstView) {
                //标识滚动到第一个Item
                if (firstView.getTop() == 0) {
                    topOffset = 0;
                } else {
                    // Stores the first child's bottom edge as the offset; for example, a child
                    // spanning -300 to 500 gives 500. jumpToPageKeepOffset later uses this value.
                    topOffset = firstView.getBottom();
                }
            }
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            if (null != onPageEventListener && lastVisiblePosition != RecyclerView.NO_POSITION && selectedPosition != lastVisiblePosition) {
                selectedPosition = lastVisiblePosition;
                LogUtils.d("Bag onScrolled lastVisiblePosition ::" + lastVisiblePosition);
                // In vertical mode the last visible item counts as the current page, and a
                // positive dy, scrolling toward later items, counts as forward.
                onPageEventListener.onPageChanged(lastVisiblePosition, dy > 0);
            }
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus changes only matter while auto reading is on: losing focus stops the scroll and
        // regaining it starts a new interval.
        if (!autoReadEnabled) {
            return;
        }
        if (hasWindowFocus) {
            startAutoRead();
        } else {
            stop();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Keeps selectedPosition in step with every direct jump, including the slide-mode jumps
        // made by the gesture listener.
        this.selectedPosition = position;
        super.scrollToPosition(position);
    }

    public void setAutoRead(boolean autoRead) {
        autoReadEnabled = autoRead;
        if (autoRead) {
            startAutoRead();
        } else {
            stop();
        }
    }

    public void setDispatchDrawCallBack(DispatchDrawListener drawListener) {
        dispatchDrawListener = drawListener;
    }


    public void setOnPageGestureListener(OnPageEventListener onPageGestureListener) {
        onPageEventListener = onPageGestureListener;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
        // attachToRecyclerView(null) detaches the snap helper, so vertical reading scrolls freely.
        // The other modes snap to whole pages.
        if (PAGE_MODE_VERTICAL == pageMode) {
            if (null != layoutManager) {
                layoutManager.setOrientation(VERTICAL);
            }
            snapHelper.attachToRecyclerView(null);
        } else {
            if (null != layoutManager) {
                layoutManager.setOrientation(HORIZONTAL);
            }
            snapHelper.attachToRecyclerView(this);
        }
    }

    /**
     * Runs on lifecycle destroy if this view is registered as an observer. It disposes the
     * auto-read interval and halts any scroll it left running.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void stop() {
        if (null != autoReadSubscription && !autoReadSubscription.isDisposed()) {
            autoReadSubscription.dispose();
        }

        stopScroll();

    }

    public BookPageView(Context context) {
        super(context);
        init(context);
    }

    public BookPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnAutoReadStateChangeListener(
            OnAutoReadStateChangeListener listener) {
    }

    public interface OnAutoReadStateChangeListener {
        OnAutoReadStateListener onAutoRead(boolean isEnable);
    }

    /**
     * What the owner of the page view does while auto reading runs; nothing is required of it.
     */
    public interface OnAutoReadStateListener {
    }

    public interface DispatchDrawListener {

        public void draw(Canvas canvas);

    }

    /**
     * Inner, non-static class, so each instance reads the owning view's pageMode, size and
     * children. Subclasses decide what taps and flings do.
     */
    public abstract class PageGestureListener implements OnItemTouchListener {
        public GestureDetector gestureDetector;

        public PageGestureListener(Context context) {
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // e1 is the down event, so the fling acts on the page where the finger first
                    // touched.
                    View child = findChildViewUnder(e1.getX(), e1.getY());
                    if (child != null) {
                        int position = getChildAdapterPosition(child);
                        if (PAGE_MODE_VERTICAL == pageMode) {
                            // The forward flag changes only when the vertical drag exceeds the
                            // horizontal one, either way; otherwise the previous direction is kept.
                            if (Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX())) {
                                isForward = e1.getY() > e2.getY();
                            }
                        } else {
                            // In paging modes a swipe from right to left (start x greater than end
                            // x) is forward.
                            isForward = e1.getX() > e2.getX();
                        }
                        if (isForward) {
                            onNextPageScrolled(child, position);
                        } else {
                            onPreviousPageScrolled(child, position);
                        }
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (e == null) {
                        return false;
                    }
                    View child = findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        // Assumes every child holder is a ChapterAdapter.ItemViewHolder; any other
                        // holder type makes this cast throw ClassCastException. If the holder
                        // handles the tap itself, no page action follows.
                        ChapterAdapter.ItemViewHolder holder =
                                (ChapterAdapter.ItemViewHolder) getChildViewHolder(child);
                        if (holder != null && holder.handleTap(e)) {
                            return super.onSingleTapUp(e);
                        }
                        int position = getChildAdapterPosition(child);
                        // Checked before the tap areas, so a subclass can take the tap first, as
                        // the auto-read speed setter does.
                        if (onTouchIntercept(child, position)) {
                            return true;
                        }
                        if (isPrevArea(e)) {
                            isForward = false;
                            onPreviousPageTapped(child, position);
                        } else if (isNextArea(e)) {
                            isForward = true;
                            onNextPageTapped(child, position);
                        } else if (isCenterArea(e)) {
                            onCenterTapped(child, position);
                        }
                    }
                    return super.onSingleTapUp(e);
                }

            });
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
            // Returns false so the RecyclerView keeps receiving and scrolling with every event;
            // the detector only watches them.
            return false;
        }


        /**
         * The middle three fifths on both axes, bounds excluded. With width 1000 and height 2000,
         * that is x between 200 and 800 and y between 400 and 1600.
         */
        public final boolean isCenterArea(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            if (x > getWidth() / 5f && x < getWidth() * 4 / 5f &&
                    y > getHeight() / 5f && y < getHeight() * 4 / 5f) {
                return true;
            }
            return false;
        }

        public final boolean isNextArea(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // Vertical mode uses the bottom fifth in the middle columns, and the other modes use
            // the right fifth in the middle rows. With a 1000 x 2000 view, vertical needs y > 1600
            // and 200 < x < 800.
            if (PAGE_MODE_VERTICAL == pageMode) {
                if (y > (getHeight() * 4) / 5f && x > getWidth() / 5f && x < getWidth() * 4 / 5f) {
                    return true;
                }
            } else if (x > getWidth() * 4 / 5f && y > getHeight() / 5f && y < getHeight() * 4 / 5f) {
                return true;
            }

            return false;
        }

        public final boolean isPrevArea(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            // The mirror of isNextArea: the top fifth in vertical mode, the left fifth otherwise.
            // Corners and exact edges such as x = 200 match no area.
            if (PAGE_MODE_VERTICAL == pageMode) {
                if (y < getHeight() / 5f && x > getWidth() / 5f && x < getWidth() * 4 / 5f) {
                    return true;
                }
            } else if (x < getWidth() / 5f && y > getHeight() / 5f && y < getHeight() * 4 / 5f) {
                return true;
            }
            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        /**
         * Called for a tap in the center area that onTouchIntercept did not consume.
         */
        public abstract void onCenterTapped(View child, int position);

        /**
         * 监听下一页点事件 翻页的手势事件需另外处理
         */
        public abstract void onNextPageTapped(View child, int position);

        /**
         * 监听上一页点事件 翻页的手势事件需另外处理
         */
        public abstract void onPreviousPageTapped(View child, int position);

        /**
         * 监听下一页滑动事件
         */
        public abstract void onNextPageScrolled(View child, int position);

        /**
         * 监听上一页滑动事件
         */
        public abstract void onPreviousPageScrolled(View child, int position);


        /**
         * Return true to consume the tap before any area test runs.
         */
        public abstract boolean onTouchIntercept(View child, int position);

    }

    public interface OnPageEventListener {
        /**
         * Reported by slide-mode jumps, which do not produce scroll callbacks.
         */
        void onPageSelected(int position, boolean isForwardDirection);

        /**
         * Reported from scroll callbacks as the current page moves; the flag is true for forward.
         */
        void onPageChanged(int position, boolean isForwardDirection);

        /**
         * Reported when a tap, fling or finished scroll tries to move past the first or last page;
         * isNext tells which end.
         */
        void onPageEnd(int position, boolean isNext);

        void onCenter();
    }

}
