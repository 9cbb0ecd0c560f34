/*
 * Drives a novel reading screen: it loads a book's details and catalogue, keeps a sliding window
 * of three chapters' pages (previous, current, next) in chapterCache, and handles chapter
 * unlocking, payments, feedback, reading tasks and progress saving. Network calls go through
 * ApiManager and hand their results to private callbacks, which update fields and call the
 * ReadBookView. loadBookDetail stores bookDetails and then calls loadInitialChapters.
 * loadNextChapter and loadPrevChapter shift the window from ChapterTextCache, or start a download
 * whose result later comes back in through refreshChapterWindow. After unlocks, deductBalance
 * adjusts balances mirrored locally in SpUtils, subscriptions are mostly collected in
 * compositeDisposable, and two EventBus handlers react to download and unlock events for the same
 * book.
 */
package com.teltavik.manga.page.novel.mvp;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.BookProductBean;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;
import com.teltavik.manga.page.novel.bean.BookUnlockBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.bean.ReadStatisticBean;
import com.teltavik.manga.page.novel.bean.ReadTaskBean;
import com.teltavik.manga.page.novel.bean.VideoRewardBean;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;
import com.teltavik.manga.page.novel.widget.ChapterUnlockView;

import com.teltavik.manga.base.analytics.Analytics;
import com.teltavik.reader.common.track.AnalyticsEvent;
import com.teltavik.reader.common.track.EventTracker;
import com.teltavik.manga.base.event.BookEvent;
import com.teltavik.manga.base.db.ReadHistoryDao;
import app.novel.common.base.history.ReadHistoryRepository;
import app.manga.core.base.mvp.BasePresenter;
import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.base.utils.LogUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import app.novel.common.base.util.rx.RxUtils;
import com.teltavik.manga.page.novel.event.BookUnlockEvent;
import com.teltavik.reader.feature.read.page.ChapterItem;
import com.teltavik.reader.feature.read.page.ChapterLoadResult;
import com.teltavik.manga.page.novel.cache.ChapterTextCache;
import com.teltavik.reader.feature.read.view.ReadBookView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Chapters are 1-based throughout: chapter n is catalogues.get(n - 1), so callers must pass
 * chapter numbers of at least 1 to the lookups below.
 */
public class ReadBookPresenter extends BasePresenterImp<ReadBookView> implements BasePresenter {

    /**
     * Sent with nearly every request, and used as the key for ChapterTextCache lookups and for the
     * per-book auto-unlock flag in SpUtils.
     */
    public int bookId;
    /**
     * Holds only pending reading-time tasks (not done, taskType 2), as filtered by
     * onReadTasksLoaded; findReadyTask scans it in list order, so the first qualifying task wins.
     */
    public List<ReadTaskBean> readTasks = new ArrayList<>();
    /**
     * Set through setLoadingFlag while a neighbour chapter downloads; loadPrevChapter and
     * loadNextChapter return early while the matching flag is set. A failed download clears it in
     * onChapterDownloaded or onLoadChapterError, and a successful one clears it when
     * refreshChapterWindow places the chapter.
     */
    public boolean isPrevLoading, isNextLoading;
    /**
     * The three-chapter page window. loadChapters replaces it wholesale and the shift methods
     * change it in place; volatile makes a window assigned on one thread visible on the others.
     */
    public volatile ChapterLoadResult chapterCache;
    /**
     * Null until onBookDetailLoaded. Most chapter methods return early or false while it is null,
     * but setCountAdUnlocked and the loadNextChapterPages and loadPrevChapterPages shift methods
     * assume it is set.
     */
    public BookDetailsBean bookDetails;
    /**
     * Filled only when the recommendation response code is 0; otherwise it keeps its previous
     * value.
     */
    public List<BookRecommendBean> recommendBooks;
    /**
     * Copied from the book details. When true, catalogue entries looked up for reading are flagged
     * free first, so getCachedChapterPages sends uncached chapters to download instead of treating
     * them as paid.
     */
    public boolean isFree;

    /**
     * Supplies today's read time to findReadyTask, and no task can be found while it is null.
     * onReadTasksLoaded loads it only when at least one pending task exists.
     */
    public ReadStatisticBean readStatistic;
    /**
     * Needed by payProduct, which does nothing until loadBookProduct has stored it.
     */
    public BookProductBean bookProduct;
    /**
     * Auto-unlock state of this book. getCachedChapterPages treats null the same as auto-unlock
     * being on, and a successful auto-unlock switch sets it to true locally.
     */
    public BookUnlockBean bookUnlock;

    public ReadBookPresenter(ReadBookView readBookView, int bookId) {
        super(readBookView);
        this.bookId = bookId;
    }


    /**
     * Binds the payment listener to the lifecycle owner after the base setup; each callback checks
     * view for null before forwarding.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // 注册谷歌支付
        GooglePayManager.getInstance().bind(owner, new GooglePayManager.PayListener() {
            @Override
            public void onGooglePaySuccess(String token, String orderId) {
                // A successful payment logs an analytics event and passes only the token to the
                // view; the order id is not forwarded.
                Analytics.logEvent("reading_click", "ReadingPagePay");
                if (view != null) {
                    view.onGooglePaySuccess(token);
                }
            }

            // Completion is ignored here; success and cancel are reported through their own
            // callbacks.
            @Override
            public void onGooglePayDone(boolean isSuccess) {

            }

            @Override
            public void onGooglePayCancel() {
                if (view != null) {
                    view.onGooglePayCancel();
                }
            }
        });
    }

    public void loadBookProduct() {
        // The product is fetched and kept in bookProduct. Failures are only printed, which leaves
        // payProduct doing nothing.
        Disposable disposable = ApiManager.getInstance().getApi()
                .getBookProduct()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::setBookProduct, Throwable::printStackTrace);
        compositeDisposable.add(disposable);

    }

    private void setBookProduct(BookProductBean bookProductBean) {
        bookProduct = bookProductBean;
    }

    public void payProduct(int productId) {
        if (bookProduct == null) return;
        // The product type and id come from the stored product, and the productId argument goes
        // last; the constants 0 and 2 are passed as they stand.
        Disposable disposable = ApiManager.getInstance().getApi()
                .createOrder(0, bookProduct.getType(), bookProduct.getProductId(), 2, productId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onOrderCreated, Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    public void addToLibrary() {
        // Sends only the book id. A code of 0 or 200 counts as success and hands the AddBookshelf
        // data to the view; any other code shows the server message.
        JsonObject paramMap = new JsonObject();
        paramMap.addProperty("bookId", bookId);
        Disposable disposable = ApiManager.getInstance().getApi()
                .addBookshelf(paramMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onAddToLibraryResponse, thr -> LogUtils.e(thr.getMessage()));
        compositeDisposable.add(disposable);
    }

    private void onAddToLibraryResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0 || response.getCode() == 200) {
            view.addToLibrarySuccess((AddBookshelf) response.getData());
        } else {
            view.showMessage(response.getMessage());
        }
    }

    public void switchAutoUnlock(int chapter, int type) {
        // Shows a loading dialog and turns auto-unlock on (the flag is always sent as 1). On
        // success it chains into unlockChapter with the same chapter and type, so one call both
        // switches the setting and unlocks the chapter.
        view.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance().getApi()
                .switchAutoUnlock(bookId, 1)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> this.onAutoUnlockSwitched(chapter, type, response)
                        , this::onAutoUnlockError);
        compositeDisposable.add(disposable);
    }

    public void submitFeedbackWithBook(int type, String desc, int chapter, String bookName) {
        // bookName is sent under the bookDetail key, together with chapter, type and description.
        // Success shows a thank-you string; errors are logged and the throwable's message is
        // shown.
        JsonObject paramMap = new JsonObject();
        paramMap.addProperty("bookId", bookId);
        paramMap.addProperty("chapter", chapter);
        paramMap.addProperty("bookDetail", bookName);
        paramMap.addProperty("type", type);
        paramMap.addProperty("desc", desc);
        Disposable disposable = ApiManager.getInstance().getApi()
                .submitBookDetailFeedback(paramMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onFeedbackSent, this::onFeedbackError);
        compositeDisposable.add(disposable);

    }

    private void onFeedbackError(Throwable thr) throws Exception {
        LogUtils.e(thr.getMessage());
        view.showMessage(thr.getMessage());
    }

    private void onFeedbackSent(HttpResponse response) throws Exception {
        view.showMessage(R.string.thank_you_for_your_feedback);
    }

    public void submitFeedback(int type, String desc) {
        // General feedback carries only type and description, without any book fields.
        JsonObject paramMap = new JsonObject();
        paramMap.addProperty("type", type);
        paramMap.addProperty("desc", desc);
        Disposable disposable = ApiManager.getInstance().getApi()
                .submitFeedback(paramMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onFeedbackSubmitted, this::onSubmitFeedbackError);
        compositeDisposable.add(disposable);
    }

    private void onFeedbackSubmitted(HttpResponse response) throws Exception {
        view.showMessage(R.string.feedback_has_been_submitted);
    }

    private void onSubmitFeedbackError(Throwable thr) throws Exception {
        LogUtils.e(thr.getMessage());
        view.showMessage(thr.getMessage());
    }

    public void unlockChapter(int chapter, int type) {
        // type picks the server unlock method and, on success, how deductBalance adjusts the local
        // balances: 0 uses coins, 1 uses bonus, 3 uses coins plus bonus, and any other value uses
        // a free pass card.
        view.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance().getApi()
                .unlockChapter(bookId, chapter, type)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> onUnlockResponse(type, chapter, response), this::onUnlockRequestError);
        compositeDisposable.add(disposable);
    }

    private void onUnlockRequestError(Throwable thr) throws Exception {
        view.hideEmptyErrorView();
        view.showMessage(thr.getMessage());
    }

    private void onUnlockResponse(int type, int chapter, HttpResponse response) throws Exception {
        // On success the order is: the local balance first, then the catalogue entry is marked
        // free, then the pass card and bonus-unlock state are reloaded from the server, and
        // finally the view is told.
        if (response.getCode() == 0 || response.getCode() == 200) {

            // 扣减余额
            deductBalance(type, chapter);

            // Marking the catalogue entry free lets getCachedChapterPages send the chapter to
            // download rather than treat it as locked.
            markChapterUnlocked(chapter, type);
            loadFreePassCard();
            // Types 1 and 3 draw on the bonus balance, so only they refresh the bonus-unlock
            // state.
            if (type == 3 || type == 1) loadBonusUnlockState();

            view.unlockSuccess(chapter);

            view.showMessage(R.string.unlock_success);

        } else {
            view.hideEmptyErrorView();
            view.showMessage(R.string.unlock_failed);
        }
    }

    private void onAutoUnlockError(Throwable throwable) throws Exception {
        view.hideEmptyErrorView();
        view.showMessage(throwable.getMessage());
    }

    private void onAutoUnlockSwitched(int chapter, int type, HttpResponse response) throws Exception {
        // hideEmptyErrorView runs on every outcome of the switch request.
        view.hideEmptyErrorView();
        if (response.getCode() == 0 || response.getCode() == 200) {
            // 当前自动解锁状态变了 调用解锁
            if (this.bookUnlock != null) this.bookUnlock.setAutoUnlock(true);
            view.switchAutoUnlockSuccess();
            unlockChapter(chapter, type);
        } else {
            view.hideEmptyErrorView();
            view.showMessage(response.getMessage(), response.getCode());
        }
    }


    public int getCurrentChapter() {
        // Defaults to chapter 1 before any window exists, which also makes isFirstChapter true at
        // that point.
        if (chapterCache == null) {
            return 1;
        }
        return chapterCache.getChapterIndex();
    }

    public int getCurrentPageIndex() {
        // Maps the saved reading percent to an absolute page index in the window, and returns 0
        // before details load. chapterCache must exist once details are present.
        if (bookDetails == null) {
            return 0;
        }
        return getPageIndexByPercent(bookDetails.getPercent());
    }

    public void loadRecommendBooks() {
        // Errors are only logged, and recommendBooks stays unchanged.
        Disposable disposable = ApiManager.getInstance().getApi()
                .getRecommendBooks(String.valueOf(bookId))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onRecommendLoaded
                        , z -> Log.e("nino", "loadRecommendBook: ", z));
        compositeDisposable.add(disposable);
    }

    private void onRecommendLoaded(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            recommendBooks = (List<BookRecommendBean>) response.getData();
        }
    }

    public void loadInitialChapters(int curChapter) {
        // Runs loadChapters in a callable. A true result with a ready window shows it. A true
        // result with missing neighbours waits for their downloads to refresh the window. A false
        // result or an exception shows the error view.
        Log.e("TAG", "sss loadInitialChapters curChapter : " + curChapter);
        Disposable disposable = Observable.fromCallable(() -> loadChaptersAsync(curChapter))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onInitialChaptersLoaded, this::onInitialChaptersError);
        compositeDisposable.add(disposable);
    }

    public void loadNextChapter() {
        // Returns without work when no window exists, when a next-chapter download is in flight,
        // or when the current chapter is already the last.
        if (chapterCache == null) {
            return;
        }
        int curChapter = chapterCache.getChapterIndex();
        // 下一章正在加载 或者当前章节是最后一章
        if (isNextLoading || curChapter >= chapterCache.getTotalChapters()) {
            return;
        }
        // 当前是倒数第二章时 没有下下章可以预加载 需要特殊处理
        if (curChapter == chapterCache.getTotalChapters() - 1) {

            // The next slot already holds the final chapter, so the window shifts forward with no
            // request. With 10 chapters and the reader on 9, it becomes chapter 10 with an empty
            // next slot, and the view is told at once.
            chapterCache.setPrevPages(chapterCache.getCurPages());
            chapterCache.setCurPages(chapterCache.getNextPages());
            chapterCache.setNextPages(new ArrayList<>());

            chapterCache.setChapterIndex(++curChapter);

            view.onLoadMoreSuccess(chapterCache);
            return;
        }
        // curChapter is incremented in the branch above, so it is not effectively final and must
        // be copied before the lambda captures it.
        int chapter = curChapter;
        Disposable disposable = Observable.fromCallable(() -> loadNextChapterPagesAsync(chapter))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onNextChaptersLoaded, Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }


    public void loadPrevChapter() {
        if (chapterCache == null) {
            return;
        }
        int curChapter = chapterCache.getChapterIndex();
        // Chapter 1 has nothing before it, and an in-flight previous-chapter download blocks
        // another backward turn.
        if (isPrevLoading || curChapter <= 1) {
            return;
        }
        // 如果是第二章 因为第一章没有上一章 所以需要特别处理
        if (curChapter == 2) {
            chapterCache.setNextPages(chapterCache.getCurPages());//当前页面变为下一页
            chapterCache.setCurPages(chapterCache.getPrevPages());//把上一页变为当前页
            chapterCache.setPrevPages(new ArrayList<>());// 置空上一页
            chapterCache.setChapterIndex(curChapter - 1);

            view.onLoadMoreSuccess(chapterCache);
            return;
        }


        // curChapter is never reassigned on this path, so the lambda captures it directly; the
        // work runs through the synchronized loadPrevChapterPages.
        Disposable disposable = Observable.fromCallable(() -> loadPrevChapterPagesAsync(curChapter))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onPrevChaptersLoaded, Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    public void completeReadTask(int currentReadTime) {
        // Zero or negative session time never completes a task. The task is marked done before
        // anything is reported; reportReadProgress and reportReadTask set it back to not done when
        // they are given it and reporting fails.
        if (currentReadTime <= 0) {
            return;
        }
        ReadTaskBean task = findReadyTask(currentReadTime);
        if (task != null) {
            task.setDone(true);
            // 显示阅读完成弹窗
            view.doneReadTask(task);
        }
    }

    public void loadChapterFromNetwork(CataloguesBean cataloguesBean, int chapterType) {

        setLoadingFlag(chapterType, true);
        Disposable disposable = ApiManager.getInstance().getApi()
                .downloadBook(bookId, cataloguesBean.getChapter())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> onChapterDownloaded(cataloguesBean, chapterType, response),
                        e -> onLoadChapterError(chapterType, e));
        compositeDisposable.add(disposable);

    }

    /**
     * 视频解锁
     *
     * @param chapter
     * @param unlockType
     */
    public void unlockByVideoReward(int chapter, int unlockType) {
        // On success it stores the server's ad-unlock count on bookDetails and marks the chapter
        // free; unlike unlockChapter, no local balance is deducted. Errors show the generic
        // unlock-failed string rather than the throwable's message.
        Disposable disposable = ApiManager.getInstance().getApi().unlockByVideo(bookId, chapter, unlockType)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(bean -> onVideoRewardUnlocked(chapter, unlockType, bean), e -> onUnlockError(e));
        compositeDisposable.add(disposable);
    }

    private void onUnlockError(Throwable throwable) throws Exception {
        view.hideEmptyErrorView();
        view.showMessage(R.string.unlock_failed);
    }

    public boolean isCoinUnlocked() {
        // Returns false before details load; each call logs the full details as JSON.
        if (bookDetails == null) {
            return false;
        }
        LogUtils.d("isCoinUnlocked mBookDetailsBean :: " + GsonUtils.toJson(bookDetails));
        return bookDetails.isCoinUnlocked();
    }

    public void setCountAdUnlocked(int count) {
        // Assumes bookDetails has already been loaded.
        bookDetails.setCountAdUnlocked(count);
    }

    public void reportAdUnlock(int unlockType, int chapter) {
        // The response changes no state and nothing is shown; errors are only printed.
        Disposable disposable = ApiManager.getInstance().getApi().
                reportAdUnlock(bookId, unlockType, chapter)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                            if (response.getCode() == 0) {

                            } else {

                            }
                        }
                        , Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }


    public final boolean loadChapterPagesFromCache(int curChapter) {
        // Refills all three slots of the existing window straight from ChapterTextCache and keeps
        // the chapter index; unlike loadChapters, it neither checks hasCache nor starts downloads.
        // Returns false when there is no window or no details, or when curChapter is beyond the
        // catalogue.
        if (chapterCache == null || bookDetails == null) {
            return false;
        }
        boolean loaded = false;
        List<CataloguesBean> categoryList = bookDetails.getCatalogues();
        if (categoryList == null || categoryList.size() == 0 || curChapter > categoryList.size()) {
            return loaded;
        }

        // Chapter n sits at index n - 1, so curChapter must be at least 1.
        CataloguesBean currentCatalog = categoryList.get(curChapter - 1);
        if (isFree) {
            currentCatalog.setFree(isFree);
        }
        List<ChapterItem> chapterPages = ChapterTextCache.getInstance().getChapterPages(bookId, currentCatalog);
        chapterCache.setCurPages(chapterPages);
        loaded = true;

        // 第一章
        if (curChapter == 1) {
            chapterCache.setPrevPages(new ArrayList<>());
        } else {
            // 直接后退一章
            CataloguesBean previous = categoryList.get(curChapter - 2);
            chapterPages = ChapterTextCache.getInstance().getChapterPages(bookId, previous);
            chapterCache.setPrevPages(chapterPages);

        }

        // 已经是最后一章
        if (curChapter == categoryList.size()) {
            chapterCache.setNextPages(new ArrayList<>());
        } else {
            // Index curChapter holds the chapter after curChapter, because the list is 0-based.
            CataloguesBean nextCatalog = categoryList.get(curChapter);
            if (isFree) {
                nextCatalog.setFree(isFree);
            }
            chapterPages = ChapterTextCache.getInstance().getChapterPages(bookId, nextCatalog);
            chapterCache.setNextPages(chapterPages);
        }
        return loaded;
    }

    public final ReadTaskBean findReadyTask(int currentReadTime) {
        // Adds today's server-side read time to the current session time and returns the first
        // pending task whose needed time has been reached. Example: today 1500 plus session 300
        // gives 1800; with tasks needing 600 (done) and 1800, the second is returned and the event
        // text uses 1800 / 60 = 30.
        int total = readStatistic != null ? readStatistic.getTodayReadTime() : 0;
        total += currentReadTime;
        // readStatistic is checked only after total is computed; without it, no task is ever
        // ready.
        if (readStatistic == null || readTasks == null) {
            return null;
        }
        ReadTaskBean task = null;
        for (ReadTaskBean readTask : readTasks) {
            if (readTask.isDone()) {
                continue;
            }
            if (total >= readTask.getNeedTime()) {
                task = readTask;
                // The analytics event fires when a task is found, before it is reported to the
                // server.
                Analytics.logEvent("EarnBonus_Click",
                        String.format("Read %s mins_task", task.getNeedTime() / 60));
                break;
            }
        }
        return task;
    }

    public int getPageIndexByPercent(double percent) {
        // Starts at the previous chapter's page count, which is the first page of the current
        // chapter, and adds round(curPageSize × percent). Example: 12 previous pages, 20 current
        // pages and percent 0.25 give 12 + 5 = 17; a percent of 0 or less gives 12. The compound
        // += narrows Math.round's long result back to int.
        int currentPage = 0;
        currentPage = chapterCache.getPrevPageSize();
        if (percent > 0) {
            currentPage += Math.round(chapterCache.getCurPageSize() * percent);
            if (currentPage < 0) {
                currentPage = 0;
            }
        }
        return currentPage;
    }

    public final synchronized boolean loadNextChapterPages(int curChapter) {
        // Synchronized together with loadPrevChapterPages and refreshChapterWindow, so only one of
        // them reshapes the window at a time.
        if (chapterCache == null) {
            return false;
        }
        // A second turn started from the same chapter finds the window already moved.
        if (chapterCache.getChapterIndex() != curChapter) {
            return false;
        }

        List<CataloguesBean> categoryList = bookDetails.getCatalogues();
        // Index curChapter + 1 holds chapter curChapter + 2, which becomes the new next slot.
        // Example: on chapter 3 of 10 it fetches chapter 5; if that is cached, the window becomes
        // 3, 4, 5 with index 4 and true is returned. Near the end of the catalogue the condition
        // fails and false is returned.
        if (categoryList != null && categoryList.size() > curChapter + 1) {
            CataloguesBean nextCatalog = categoryList.get(curChapter + 1);
            if (isFree) {
                nextCatalog.setFree(isFree);
            }
            List<ChapterItem> nextTxtPages = getCachedChapterPages(nextCatalog);
            if (nextTxtPages != null) {
                chapterCache.setPrevPages(chapterCache.getCurPages());
                chapterCache.setCurPages(chapterCache.getNextPages());
                chapterCache.setNextPages(nextTxtPages);
                chapterCache.setChapterIndex(curChapter + 1);
                return true;
            } else {
                // On a miss nothing shifts and false is returned. The download arrives later in
                // refreshChapterWindow with chapterId equal to index + 2, which performs the same
                // shift.
                loadChapterFromNetwork(nextCatalog, 1);
            }
        }
        return false;
    }

    public final synchronized boolean loadPrevChapterPages(int curChapter) {
        if (chapterCache == null) {
            return false;
        }
        // A second turn started from the same chapter finds the window already moved.
        if (chapterCache.getChapterIndex() != curChapter) {
            return false;
        }

        List<CataloguesBean> categoryList = bookDetails.getCatalogues();
        // Index curChapter - 3 holds chapter curChapter - 2; loadPrevChapter reaches here only
        // with curChapter of 3 or more, which keeps the index non-negative. Example: on chapter 5
        // it fetches chapter 3, and the window becomes 3, 4, 5 with index 4.
        if (categoryList != null && categoryList.size() > curChapter - 3) {
            CataloguesBean previous = categoryList.get(curChapter - 3);
            if (isFree) {
                previous.setFree(isFree);
            }
            List<ChapterItem> previousPages = getCachedChapterPages(previous);
            if (previousPages != null) {
                chapterCache.setNextPages(chapterCache.getCurPages());
                chapterCache.setCurPages(chapterCache.getPrevPages());
                chapterCache.setPrevPages(previousPages);
                chapterCache.setChapterIndex(curChapter - 1);
                return true;
            } else {
                // A miss downloads with type -1, and the result later lands in
                // refreshChapterWindow with chapterId equal to index - 2.
                loadChapterFromNetwork(previous, -1);
            }
        }
        return false;
    }

    // 返回 null 表示需要从网络下载章节
    public final List<ChapterItem> getCachedChapterPages(CataloguesBean cataloguesBean) {
        // An uncached chapter goes to download when it is free, when SpUtils.isVip is true, or
        // when auto-unlock is on or unknown. An uncached paid chapter with auto-unlock off is not
        // downloaded; the cache is asked for its pages regardless.
        if (!ChapterTextCache.getInstance().hasCache(bookId, cataloguesBean)) {
            if (cataloguesBean.isFree() || SpUtils.isVip()) {
                return null;
            }
            if (bookUnlock == null || bookUnlock.isAutoUnlock()) {
                return null;
            }
        }
        return ChapterTextCache.getInstance().getChapterPages(bookId, cataloguesBean);
    }

    public final void setLoadingFlag(int whichPages, boolean loading) {
        // -1 is the previous slot and 1 the next; any other value, such as 0 for the current
        // chapter, changes nothing.
        if (-1 == whichPages) {
            isPrevLoading = loading;
        } else if (1 == whichPages) {
            isNextLoading = loading;
        }
    }

    public void saveReadProgress(int readIndex, double percent, int readTime, ReadTaskBean readingTask) {
        // Writes progress to three places in order: the server report, which may complete
        // readingTask; the local history record with percent and time; and the read-history
        // repository entry marked done.
        reportReadProgress(readIndex, percent, readTime, readingTask);
        saveReadHistoryRecord(readIndex, percent, readTime);
        saveReadHistory(readIndex, true);
    }


    public final void loadReadStatistic() {
        // onReadTasksLoaded calls this when pending tasks remain.
        Disposable disposable = ApiManager.getInstance().getApi()
                .getReadStatistic()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::setReadStatistic, Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    public void loadFreePassCard() {
        // unlockChapter calls this after each successful unlock, so the view gets a fresh
        // pass-card result.
        Disposable disposable = ApiManager.getInstance().getApi()
                .getFreePassCard(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onFreePassCardLoaded, throwable -> LogUtils.e(throwable.getMessage()));
        compositeDisposable.add(disposable);
    }

    public void loadBookUnlock() {
        // setBookUnlock also stores the auto-unlock flag in SpUtils under a key that includes the
        // book id.
        Disposable disposable = ApiManager.getInstance().getApi()
                .getBookUnlock(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::setBookUnlock, Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    public void loadBonusUnlockState() {
        Disposable disposable = ApiManager.getInstance().getApi()
                .getBonusUnlockState(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onBonusUnlockStateLoaded, throwable -> LogUtils.e(throwable.getMessage()));
        compositeDisposable.add(disposable);
    }

    public boolean isLastPageInPrevChapter(int index) {
        // True for the last page of the previous slot: with 12 previous pages, that is index 11.
        return index == chapterCache.getPrevPageSize() - 1;
    }

    public boolean isFirstPageInNextChapter(int curPageIndex) {
        // The first page after the current chapter sits at previous plus current page counts: 12 +
        // 20 gives index 32.
        LogUtils.d("isFirstPageInNextChapter position ::" + curPageIndex);
        LogUtils.d("isFirstPageInNextChapter getPrevChapterPageSize ::" + chapterCache.getPrevPageSize());
        LogUtils.d("isFirstPageInNextChapter getCurChapterPageSize ::" + chapterCache.getCurPageSize());
        return curPageIndex == (chapterCache.getPrevPageSize() + chapterCache.getCurPageSize());
    }

    /**
     * The catch also covers the case where getCurrentChapter throws.
     */
    public boolean isFirstChapter() {
        try {
            return getCurrentChapter() == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isLastChapter() {
        // With no window, getCurrentChapter returns 1 and the getTotalChapters call that follows
        // throws; the catch turns that into false.
        try {
            return getCurrentChapter() == chapterCache.getTotalChapters();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the saved history from the local DAO. Either outcome goes on to loadInitialChapters,
     * so missing history never blocks loading.
     */
    @SuppressLint("CheckResult")
    public void loadReadHistory(int curChapter) {
        Observable.fromCallable(this::queryReadHistory)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(bean -> onReadHistoryLoaded(curChapter, bean)
                        , throwable -> onReadHistoryError(curChapter, throwable));
    }

    private ReadHistoryBean queryReadHistory() throws Exception {
        return ReadHistoryDao.getInstance().query(bookId);
    }

    public void loadReadTasks() {
        Disposable disposable = ApiManager.getInstance().getApi()
                .getReadTasks()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onReadTasksLoaded, Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    public void loadBookDetail(int curChapter) {
        // On success the details are stored before chapters load. On failure it falls back to the
        // local read history and still attempts to load chapters.
        Disposable disposable = ApiManager.getInstance().getApi()
                .getBookDetail(String.valueOf(bookId))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(bean -> onBookDetailLoaded(curChapter, bean)
                        , e -> onBookDetailError(curChapter, e));
        compositeDisposable.add(disposable);
    }

    public synchronized boolean isChapterReady() {
        // True only when a window exists and it reports both neighbour slots ready; synchronized
        // like the methods that change the window.
        return chapterCache != null && chapterCache.isPrevReady() && chapterCache.isNextReady();
    }

    /******************事件*********************/

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBookEvent(BookEvent bookEvent) {
        // Sticky, main-thread handler that ignores events for other books by comparing the event's
        // string id with bookId. A book_read event refreshes the named chapter through
        // refreshChapterCache.
        Log.e("nino", "下载章节成功 接受到eventBus" + bookEvent.toString());
        if (bookEvent.bookId.equals(String.valueOf(bookId))) {
            if ("book_read".equals(bookEvent.type)) {
                Log.e("nino", "BOOK_CHAPTER_BATCH_DOWNLOAD no" + bookEvent.toString());
                refreshChapterCache(bookEvent.chapter);
            }

        }

        if (bookEvent.bookId.equals(String.valueOf(bookId))) {
            if ("book_batch_download".equals(bookEvent.type)) {
                // 刷新缓存
                Log.e("nino", "BOOK_CHAPTER_BATCH_DOWNLOAD " + bookEvent.toString());
                // A batch download within two chapters of the reader rebuilds all three slots from
                // the cache synchronously on the main thread; for the current chapter,
                // refreshChapterCache then also places it asynchronously. Example: while reading
                // chapter 7, chapters 5 through 9 qualify.
                if (Math.abs(bookEvent.chapter - getCurrentChapter()) <= 2) {
                    loadChapterPagesFromCache(getCurrentChapter());
                }
                if (bookEvent.chapter == getCurrentChapter()) {
                    refreshChapterCache(getCurrentChapter());
                }
            }
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBookUnlockEvent(BookUnlockEvent bookEvent) {
        // Ignored until details load. For this book it marks the inclusive chapter range free and
        // updates the coin-unlock flag.
        if (bookDetails == null) {
            return;
        }
        if (bookId == bookEvent.bookId) {
            markChaptersUnlocked(bookEvent.getStartChapter(), bookEvent.getEndChapter()
                    , bookEvent.getUnlockType());
        }
    }

    public final void refreshTxtChapter(int curChapter, int type) {
        Log.e("nino", "refreshTxtChapterCache 当前章节 ::" + curChapter);
        // The window's index is read before the async refresh, so onChapterPagesLoaded can tell
        // how far the chapter was from it. A positive type allows one delayed retry on failure.
        if (chapterCache == null) {
            return;
        }
        int prevChapter = chapterCache.getChapterIndex();
        Disposable disposable = Observable.fromCallable(() -> updateChapterPages(curChapter))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> onChapterPagesLoaded(curChapter, prevChapter, type, result)
                        , Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }


    /*********************管理缓存******************/

    public final void saveReadHistory(int readIndex, boolean done) {
        // A CataloguesBean serves as the history record, holding the book id, the chapter and a
        // checked flag taken from done. Its subscription goes through addDisposable.
        CataloguesBean readCache = new CataloguesBean();
        readCache.setBookId(bookId);
        readCache.setChapter(readIndex);
        readCache.setChecked(done);
        Disposable disposable = ReadHistoryRepository.getInstance().insert(readCache)
                .subscribe(k -> LogUtils.d("insertReadHistory success"), Throwable::printStackTrace);
        addDisposable(disposable);
    }

    public final void markChaptersUnlocked(int startChapter, int endChapter, int unlockType) {
        if (bookDetails == null) {
            return;
        }
        // The coin-unlock flag follows the type of the latest unlock: type 0 sets it, and any
        // other type clears it.
        bookDetails.setCoinUnlocked(unlockType == 0);
        List<CataloguesBean> catalogues = bookDetails.getCatalogues();
        // Only a range starting at 1 or above that fits in the catalogue is marked. Ends are
        // inclusive, so 3 to 5 marks indices 2, 3 and 4. catalogues is assumed to be non-null.
        if (startChapter > 0 && catalogues.size() >= endChapter) {
            for (int chapter = startChapter; chapter <= endChapter; chapter++) {
                catalogues.get(chapter - 1).setFree(true);
            }
        }
    }

    public final void markChapterUnlocked(int chapter, int unlockType) {
        if (bookDetails == null) {
            return;
        }
        // Uses the same flag rule as markChaptersUnlocked for a single chapter; chapters above the
        // catalogue size are ignored.
        bookDetails.setCoinUnlocked(unlockType == 0);
        List<CataloguesBean> catalogues = bookDetails.getCatalogues();
        if (catalogues != null && catalogues.size() >= chapter) {
            catalogues.get(chapter - 1).setFree(true);
        }
    }

    public final CataloguesBean getCatalogue(int chapter) {
        // Returns the entry for a 1-based chapter, or null when there are no details, no list, or
        // the chapter exceeds the size. With isFree set, the entry is flagged free before it is
        // returned.
        if (bookDetails != null) {
            List<CataloguesBean> catalogues = bookDetails.getCatalogues();
            if (catalogues != null && catalogues.size() >= chapter) {
                if (isFree) {
                    catalogues.get(chapter - 1).setFree(true);
                }
                return catalogues.get(chapter - 1);
            }
        }
        return null;
    }

    public final void deductBalance(int type, int chapter) {
        // Adjusts the locally stored balances to match a completed unlock without asking the
        // server; nothing happens for an unknown chapter.
        CataloguesBean cataloguesBean = getCatalogue(chapter);
        if (cataloguesBean == null) return;
        if (type == 0) { // 金币
            EventTracker.track(AnalyticsEvent.COIN_DEDUCT);
            int totalCoin = SpUtils.getInt("balance_coin", 0);
            int coin = cataloguesBean.getNeedCoin();
            // Coins are deducted only when enough remain; otherwise the balance is left as it is.
            if (totalCoin >= coin) {
                SpUtils.putInt("balance_coin", totalCoin - coin);
            }
        } else if (type == 3) { // 金币 + 仙豆
            int totalCoin = SpUtils.getInt("balance_coin", 0);
            int totalBonus = SpUtils.getInt("balance_bonus", 0);
            // Type 3 spends all coins and covers the remainder with bonus. Example: the chapter
            // needs 50 coins and the user has 30 coins and 40 bonus, so bonusSub is 20, bonus
            // becomes 20 and coins become 0. Coins are set to 0 even when the bonus cannot cover
            // the rest.
            int bonusSub = cataloguesBean.getNeedCoin() - totalCoin;
            if (totalBonus >= bonusSub) {
                SpUtils.putInt("balance_bonus", totalBonus - bonusSub);
            }
            SpUtils.putInt("balance_coin", 0);
        } else if (type == 1) {// 仙豆 扣减仙豆
            int totalBonus = SpUtils.getInt("balance_bonus", 0);
            // Type 1 charges needBonus from the bonus balance, only when enough remains.
            int bonus = cataloguesBean.getNeedBonus();
            if (totalBonus >= bonus) {
                SpUtils.putInt("balance_bonus", totalBonus - bonus);
            }
        } else {// 解锁卡
            // Every other type uses up one free pass card, if any are left.
            int totalCard = SpUtils.getInt("balance_free_pass", 0);
            if (totalCard >= 1) {
                SpUtils.putInt("balance_free_pass", totalCard - 1);
            }
        }

    }

    public void showUnlockView(int chapter) {
        // 获取catalog
        CataloguesBean catalog = getCatalogue(chapter);
        if (catalog == null) {
            return;
        }
        // Chooses the pay type from the stored balances and the chapter's coin and bonus prices
        // via ChapterUnlockView.getPayType, then deducts it locally; no view method is called.
        int payType = ChapterUnlockView.getPayType(SpUtils.getInt("balance_coin", 0)
                , SpUtils.getInt("balance_bonus", 0)
                , catalog.getNeedCoin(), catalog.getNeedBonus());

        deductBalance(payType, chapter);

    }


    /*********************缓存结果处理******************/
    private void onFreePassCardLoaded(HttpResponse response) throws Exception {
        // Logs the whole response, then passes the PassCard to the view on 0 or 200, or shows the
        // server message.
        Log.d("ReadBookPresenter", "queryFreePassCard: " + GsonUtils.toJson(response));
        if (response.getCode() == 0 || response.getCode() == 200) {
            view.onFreePassCard((PassCard) response.getData());
        } else {
            view.showMessage(response.getMessage());
        }
    }

    private void setBookUnlock(BookUnlockBean bookUnlockBean) throws Exception {
        bookUnlock = bookUnlockBean;
        if (bookUnlock != null) {
            SpUtils.putBoolean("is_auto_unlock_" + bookId, bookUnlock.isAutoUnlock());
        }
    }

    private void onBonusUnlockStateLoaded(HttpResponse response) throws Exception {
        Log.d("ReadBookPresenter", "getUseBonusUnlockState: " + GsonUtils.toJson(response));
        if (response.getCode() == 0 || response.getCode() == 200) {
            // The data is cast to Boolean, so a success response must carry a boolean.
            view.isUseBonusUnlock((Boolean) response.getData());
        } else {
            view.showMessage(response.getMessage());
        }
    }

    private void onReadHistoryLoaded(int curChapter, ReadHistoryBean bean) throws Exception {
        // The saved percent and progress replace those in the details when details exist. Without
        // details, as after a failed detail request, they are dropped and loadChapters later fails
        // into the error view.
        if (bookDetails != null) {
            bookDetails.setPercent(bean.getPercent());
            bookDetails.setProgress(bean.getProgress());
        }
        loadInitialChapters(curChapter);
    }

    private void onReadHistoryError(int curChapter, Throwable e) throws Exception {
        loadInitialChapters(curChapter);
    }

    private void onBookDetailLoaded(int curChapter, BookDetailsBean bean) throws Exception {
        // isFree is set before bookDetails, and bookDetails before loadInitialChapters, because
        // loadChapters reads both.
        isFree = bean.getIsFree();
        // 更新阅读进度 如果当前是0 那么就需要把进度更新1
        if (bean.getProgress() < 1) {
            bean.setProgress(1);
            // A fresh book starts at chapter 1, and that progress is saved at once with zero read
            // time and no task.
            saveReadProgress(bean.getProgress(), bean.getPercent(), 0, null);
        }
        bookDetails = bean;
        view.onLoadBookDetailSuccess(bean);

        // book 详情加载完成后 再加载内容
        loadInitialChapters(curChapter);
    }

    private void onBookDetailError(int curChapter, Throwable e) throws Exception {

        // Trace: with details missing, loadReadHistory leads to loadInitialChapters, loadChapters
        // returns false for null details, and the view shows the error view.
        Log.e("nino", "loadBookDetail fail" + e.toString());
        loadReadHistory(curChapter);
        e.printStackTrace();
    }


    private void onVideoRewardUnlocked(int chapter, int unlockType, VideoRewardBean bean) throws Exception {

        setCountAdUnlocked(bean.getCountAdUnlocked());

        markChapterUnlocked(chapter, unlockType);

        view.unlockSuccess(chapter);
        view.showMessage(R.string.unlock_success);
    }

    /**
     * When loading succeeded but a neighbour is still downloading, nothing is shown yet; the
     * refresh after that download shows the window through onChapterPagesLoaded.
     */
    private void onInitialChaptersLoaded(Boolean success) throws Exception {
        if (success) {
            if (isChapterReady()) {
                view.onLoadInitialSuccess(chapterCache);
            } else {
                Log.e("nino", "从缓存去下载数据" + chapterCache.getChapterIndex());
            }
        } else {
            Log.e("nino", "SHOW_ERROR_VIEW :" + success);
            view.showEmptyErrorView("", "1");
        }
    }

    private void onInitialChaptersError(Throwable e) throws Exception {
        Log.e("nino", "SHOW_ERROR_VIEW:" + e.toString());
        e.printStackTrace();
        view.showEmptyErrorView("", "1");
    }

    private void onNextChaptersLoaded(Boolean success) throws Exception {
        // A false result, which includes a started download, shows nothing; the later refresh
        // reports the shifted window instead.
        if (success) {
            if (isChapterReady()) {
                view.onLoadMoreSuccess(chapterCache);
            }
        }
    }

    /**
     * Mirrors onNextChaptersLoaded for backward turns.
     */
    private void onPrevChaptersLoaded(Boolean success) throws Exception {
        if (success) {
            if (isChapterReady()) {
                view.onLoadMoreSuccess(chapterCache);
            }
        }
    }

    private void onReadTasksLoaded(CommonBeanWrapper commonBeanWrapper) throws Exception {
        // Replaces readTasks with the items that are not done and have taskType 2, casting each
        // item to ReadTaskBean. A null response or item list leaves the old list in place, and
        // statistics load only when at least one task remains.
        if (commonBeanWrapper == null || commonBeanWrapper.items == null) return;
        readTasks.clear();
        for (Object temp : commonBeanWrapper.items) {
            ReadTaskBean task = (ReadTaskBean) temp;
            // 过滤完成的、非阅读的
            if (task.isDone() || task.getTaskType() != 2) {
                continue;
            }
            readTasks.add(task);
        }
        // 获取当前阅读统计
        if (readTasks.size() > 0) {

            loadReadStatistic();
        }
    }


    private void setReadStatistic(ReadStatisticBean readStatisticBean) throws Exception {
        readStatistic = readStatisticBean;
    }


    private void onOrderCreated(HttpResponse response) throws Exception {
        // Only code 0 counts as success here, and the data is turned into a string order id for
        // the view; other codes show a toast.
        if (response.getCode() == 0) {
            String orderId = String.valueOf(response.getData());
            view.onOrderId(orderId);
        } else {

            ToastUtils.show(response.getMessage());
        }
    }


    public final boolean loadChapters(int curChapter) {
        // Builds a fresh window around curChapter, filling each slot from the cache or starting a
        // download (type 0 for the current slot, -1 for previous, 1 for next). It returns true
        // whenever the chapter is in range, even with downloads pending, and false only when
        // details or the catalogue are missing or curChapter exceeds its size.
        Log.e("TAG", "sss loadChapters curChapter: " + curChapter);
        Log.e("TAG", "sss loadChapters mBookDetailsBean: " + GsonUtils.toJson(bookDetails));
        if (bookDetails == null) {
            return false;
        }
        boolean loaded = false;
        List<CataloguesBean> catalogues = bookDetails.getCatalogues();
        if (catalogues == null || catalogues.size() == 0 || curChapter > catalogues.size()) {
            return loaded;
        }
        // The new window replaces any earlier one, so slots from the old window are not reused.
        chapterCache = new ChapterLoadResult();
        chapterCache.setChapterIndex(curChapter);
        chapterCache.setTotalChapters(catalogues.size());

        CataloguesBean currentCatalog = catalogues.get(curChapter - 1);
        if (isFree) {
            currentCatalog.setFree(isFree);
        }
        List<ChapterItem> chapterPages = getCachedChapterPages(currentCatalog);
        // 缓存里存在
        if (chapterPages != null) {
            chapterCache.setCurPages(chapterPages);
        } else {
            Log.e("nino", "从网络下载数据: chapterId=====>>" + currentCatalog.getChapter());
            // 需要请求网络
            loadChapterFromNetwork(currentCatalog, 0);
        }
        loaded = true;

        // 加载上一章
        // 第一章
        if (curChapter == 1) {
            // Example with 10 chapters: opening chapter 10 fills the previous slot from chapter 9
            // at index 8 and leaves the next slot empty.
            chapterCache.setPrevPages(new ArrayList<>());
        } else {
            // 直接后退一章
            CataloguesBean previous = catalogues.get(curChapter - 2);
            if (isFree) {
                previous.setFree(isFree);
            }
            List<ChapterItem> previousPages = getCachedChapterPages(previous);
            if (previousPages != null) {
                chapterCache.setPrevPages(previousPages);

            } else {
                loadChapterFromNetwork(previous, -1);

            }
        }

        // 加载下一章
        // 已经是最后一章
        if (curChapter == catalogues.size()) {
            chapterCache.setNextPages(new ArrayList<>());

        } else {
            CataloguesBean nextCatalog = catalogues.get(curChapter);
            if (isFree) {
                nextCatalog.setFree(isFree);
            }
            List<ChapterItem> nextTxtPages = getCachedChapterPages(nextCatalog);

            if (nextTxtPages != null) {
                chapterCache.setNextPages(nextTxtPages);
            } else {
                loadChapterFromNetwork(nextCatalog, 1);
            }

        }

        return loaded;
    }

    /**
     * 用缓存中的章节页刷新对应位置的章节缓存
     */
    public synchronized boolean refreshChapterWindow(int chapterId) {
        // Returns false when there is no window or no details, when chapterId is beyond the
        // catalogue, or when the cache has no pages for it.
        if (chapterCache == null || bookDetails == null) {
            Log.e("nino", "mTxtChapterCache == null || mBookDetailsBean == null");
            return false;
        }

        List<CataloguesBean> categoryList = bookDetails.getCatalogues();
        if (categoryList == null || categoryList.size() <= chapterId - 1) {
            Log.e("nino", "categoryList == null || categoryList.size() <= chapter - 1");
            return false;
        }

        CataloguesBean currentCatalog = categoryList.get(chapterId - 1);
        if (isFree) {
            currentCatalog.setFree(isFree);
        }
        List<ChapterItem> cachedChapter = ChapterTextCache.getInstance()
                .getChapterPages(bookId,
                        currentCatalog);
        if (cachedChapter == null || cachedChapter.isEmpty()) {
            Log.e("nino", "txtPages == null || txtPages.isEmpty()");
            return false;
        }
        // The chapter is placed by its distance from the window's index. 0 replaces the current
        // slot, ±1 fills a neighbour and clears its loading flag, and ±2 shifts the window one
        // step toward it; example: index 6 and chapterId 8 give previous 6, current 7, next 8 with
        // index 7. Any other distance changes nothing but still returns true.
        int curPrevchapterId = chapterCache.getChapterIndex();
        if (chapterId == curPrevchapterId) {
            chapterCache.setCurPages(cachedChapter);
        } else if (chapterId == curPrevchapterId - 1) {
            chapterCache.setPrevPages(cachedChapter);
            isPrevLoading = false;
        } else if (chapterId == curPrevchapterId + 1) {
            chapterCache.setNextPages(cachedChapter);
            isNextLoading = false;
        } else if (chapterId == curPrevchapterId - 2) {
            chapterCache.setNextPages(chapterCache.getCurPages());
            chapterCache.setCurPages(chapterCache.getPrevPages());
            chapterCache.setPrevPages(cachedChapter);
            chapterCache.setChapterIndex(curPrevchapterId - 1);
            isPrevLoading = false;

        } else if (chapterId == curPrevchapterId + 2) {
            chapterCache.setPrevPages(chapterCache.getCurPages());
            chapterCache.setCurPages(chapterCache.getNextPages());
            chapterCache.setNextPages(cachedChapter);
            chapterCache.setChapterIndex(curPrevchapterId + 1);
            isNextLoading = false;

        }
        return true;
    }

    /**
     * These wrappers box the results of the window methods so Observable.fromCallable can run
     * them.
     */
    private Boolean loadNextChapterPagesAsync(int curChapter) throws Exception {
        return loadNextChapterPages(curChapter);
    }

    private Boolean loadChaptersAsync(int curChapter) throws Exception {
        return loadChapters(curChapter);
    }

    private Boolean loadPrevChapterPagesAsync(int curChapter) throws Exception {
        return loadPrevChapterPages(curChapter);
    }

    private void onChapterDownloaded(CataloguesBean cataloguesBean, int chapterType, HttpResponse response) throws Exception {
        // Two specific response codes skip the zip handling and refresh the window straight from
        // whatever the cache holds.
        if (response.getCode() == 5003024) {
            refreshChapterCache(cataloguesBean.getChapter());
        } else if (response.getCode() == 5003022) {
            refreshChapterCache(cataloguesBean.getChapter());
        } else if ((response.getCode() == 0 || response.getCode() == 200) && response.getData() != null) {
            // On success the zip url is handed to BookCacheManager tagged book_read; onBookEvent
            // refreshes the window on book_read events for this book.
            ZipUrlBean zipUrl = (ZipUrlBean) response.getData();
            BookCacheManager.instance.handleNextTask(String.valueOf(bookId), zipUrl, "book_read"
            );
            // A chapter that was paid is charged locally through showUnlockView, the bonus-unlock
            // state is reloaded, and the entry is marked free, so later downloads of it skip this
            // charge.
            if (!cataloguesBean.isFree()) {
                showUnlockView(cataloguesBean.getChapter());
                loadBonusUnlockState();
                cataloguesBean.setFree(true);
            }
        } else {
            // Only the failure path clears the loading flag. After a success it is cleared later
            // by refreshChapterWindow.
            setLoadingFlag(chapterType, false);
        }
    }

    private void onLoadChapterError(int chapterType, Throwable throwable) throws Exception {
        setLoadingFlag(chapterType, false);
    }


    public final void saveReadHistoryRecord(int progress, double percent, int readTime) {
        // Builds a local history record with progress, percent and time and inserts it through the
        // DAO; errors are only printed.
        ReadHistoryBean readHistoryBean = new ReadHistoryBean();
        readHistoryBean.setBookId(bookId);
        readHistoryBean.setPercent(percent);
        readHistoryBean.setProgress(progress);
        readHistoryBean.setTime(readTime);
        ReadHistoryDao.getInstance().insertReadHistory(readHistoryBean)
                .subscribe(k -> LogUtils.d("insertReadHistory success")
                        , Throwable::printStackTrace);
    }

    public final void reportReadProgress(int progress, double percent, int readTime, ReadTaskBean readingTask) {
        // progress is sent as the chapter number. If reporting fails, by error or by response
        // code, readingTask is set back to not done so findReadyTask can find it again; success
        // moves on to reportReadTask.
        JsonObject paramMap = new JsonObject();
        paramMap.addProperty("bookId", bookId);
        paramMap.addProperty("chapter", progress);
        paramMap.addProperty("percent", percent);
        paramMap.addProperty("readTime", readTime);
        ApiManager.getInstance().getApi()
                .reportReadProgress(paramMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> onReadTaskReported(readingTask, response)
                        , e -> {
                            e.printStackTrace();
                            if (readingTask != null) {
                                readingTask.setDone(false);
                            }
                        });
    }

    private void onReadTaskReported(ReadTaskBean readingTask, HttpResponse response) throws Exception {
        if (response.getCode() == 0 || response.getCode() == 200) {
            // 完成任务
            if (readingTask != null) {
                reportReadTask(readingTask);
            }
        } else {
            if (readingTask != null) {
                readingTask.setDone(false);
            }
        }
    }

    public final void reportReadTask(ReadTaskBean readingTask) {
        // The guest flag comes from SpUtils and the task type from getReadType; any code other
        // than 0 or 200, or an error, clears the task's done flag.
        boolean isGuest = SpUtils.getBoolean("is_visitor_login", false);
        JsonObject params = new JsonObject();
        params.addProperty("isGuest", isGuest);
        params.addProperty("taskType", readingTask.getReadType());
        ApiManager.getInstance().getApi()
                .reportReadTask(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    if (response.getCode() != 0 && response.getCode() != 200) {
                        readingTask.setDone(false);
                    }

                }, e -> {
                    readingTask.setDone(false);
                    e.printStackTrace();
                });
    }

    public final void refreshChapterCache(int curChapter) {
        // Type 1 allows one delayed retry if the refresh fails.
        refreshTxtChapter(curChapter, 1);

    }

    private void onRebuildCacheResult(Boolean success) throws Exception {
        if (success && isChapterReady()) {
            view.onRebuildSuccess(chapterCache);
        }
    }

    private Boolean loadCurrentChapterPages() throws Exception {
        // Assumes chapterCache exists; rebuildCurrentChapter checks this before subscribing.
        return loadChapterPagesFromCache(chapterCache.getChapterIndex());
    }

    public void rebuildCurrentChapter() {
        if (chapterCache == null) {
            return;
        }

        // Errors from the rebuild are swallowed; only a success with a ready window reaches the
        // view.
        Disposable disposable = Observable.fromCallable(this::loadCurrentChapterPages)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onRebuildCacheResult, e -> {
                });
        compositeDisposable.add(disposable);
    }

    private Boolean updateChapterPages(int chapterId) throws Exception {

        return refreshChapterWindow(chapterId);
    }

    // 章节切换后更新pageCache
    private void onChapterPagesLoaded(int chapterId, int curPrevchapterId
            , int whichPages, Boolean result) throws Exception {
        // curPrevchapterId is the index before the refresh. A chapter two away means a page turn
        // that shifted the window, reported as load-more; any other distance is treated as a jump
        // and reported as an initial load.
        if (chapterId == curPrevchapterId - 2
                || chapterId == curPrevchapterId + 2) {
            // 上下两章只更新pageCache
            if (result && isChapterReady()) {
                view.onLoadMoreSuccess(chapterCache);
            }
        } else {
            if (result) {
                // 直接跳转
                if (isChapterReady()) {
                    view.onLoadInitialSuccess(chapterCache);
                }
            } else {
                Log.e("nino", "重新加载数据");
                // A positive whichPages retries once after 300 ms with type 0, so a second failure
                // shows the error view instead of retrying again.
                if (whichPages > 0) {
                    Observable
                            .timer(300, TimeUnit.MILLISECONDS)
                            .compose(RxUtils.schedulers())
                            .subscribe(aLong -> this.refreshChapterDelayed(chapterId, aLong));
                } else {
                    view.showEmptyErrorView("", "1");
                }
            }
        }


    }

    /**
     * Runs the single retry with type 0.
     */
    private void refreshChapterDelayed(int chapterId, Long aLong) throws Exception {
        // 刷新章节内容
        refreshTxtChapter(chapterId, 0);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }
}
