/*
 * Backs the book detail screen: loading category tags, details and catalogue, bookshelf add and
 * remove, recommendations, status checks and the batch-unlock button. loadCategoryTags starts a
 * chain. Tags go into categoryTags on success, and loadBookDetails runs whether or not they
 * arrived. The details save read history for each book and then trigger loadCatalogues, which can
 * start a download through BookCacheManager when the first chapter is not cached. Every request
 * except the read-history insert is added to the inherited compositeDisposable, which release
 * clears when the lifecycle owner is destroyed.
 */
package com.teltavik.manga.page.novel.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import com.teltavik.manga.page.novel.bean.RemoveBean;
import com.teltavik.manga.base.db.ReadHistoryDao;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.page.novel.cache.ChapterTextCache;
import com.teltavik.manga.page.novel.contract.BookDetailPresenterBase;
import com.teltavik.manga.page.novel.contract.BookDetailView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class BookDetailPresenter extends BasePresenterImp<BookDetailView> implements BookDetailPresenterBase {
    /**
     * Filled only by onCategoryTagsLoaded and read through getCategoryTags. It stays null until a
     * tag request succeeds and keeps its earlier value if a later one fails.
     */
    public List<CategoryTagBean> categoryTags;


    public BookDetailPresenter(BookDetailView bookDetailView) {
        super(bookDetailView);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        loadData();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        release();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void release() {
        compositeDisposable.clear();
    }


    @Override
    public void addToBookshelf(final String id) {
        JsonObject paramMap = new JsonObject();
        paramMap.addProperty("bookId", id);
        Disposable subscribe = ApiManager.getInstance().getApi().addBookshelf(paramMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    onAddBookshelfResponse(httpResponse);
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                });
        compositeDisposable.add(subscribe);

    }

    /**
     * Codes 0 and 200 count as success and pass the returned AddBookshelf to the view with true.
     * Any other code shows the server's message, and a network failure is only logged.
     */
    private void onAddBookshelfResponse(HttpResponse<AddBookshelf> httpResponse) throws Exception {
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            view.onBookShelfChanged(true, httpResponse.getData());
        } else {
            view.showMessage(httpResponse.getMessage());
        }
    }

    @Override
    public void loadCategoryTags(String bookId) {

        // The tag request does not use bookId; the id is only carried through to loadBookDetails
        // on both outcomes.
        Disposable subscribe = ApiManager.getInstance().getApi().getCategoryTagList()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(categoryTagCommonBeanWrapper -> {
                    onCategoryTagsLoaded(bookId, categoryTagCommonBeanWrapper);
                }, throwable -> {
                    onCategoryTagsError(bookId, throwable);
                });

        compositeDisposable.add(subscribe);
    }

    /**
     * A failed tag request still loads the details, so the details do not wait on the tags.
     */
    private void onCategoryTagsError(String bookId, Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        loadBookDetails(bookId);
    }

    private void onCategoryTagsLoaded(String bookId, CommonBeanWrapper<CategoryTagBean> categoryTagCommonBeanWrapper) throws Exception {
        categoryTags = categoryTagCommonBeanWrapper.items;
        loadBookDetails(bookId);
    }

    @Override
    public void loadRecommend(String bookId) {
        // The bookId must be numeric, because Integer.parseInt runs before any request is made and
        // throws to the caller otherwise. A failure is only logged.
        Disposable subscribe = ApiManager.getInstance().getApi().getLastReadRecommend(Integer.parseInt(bookId))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(lastReadRecommend -> {
                    onRecommendSet(lastReadRecommend);
                }, throwable -> {
                    LogUtils.e("getRecommend::" + throwable.getMessage());
                });
        compositeDisposable.add(subscribe);
    }

    private void onRecommendSet(LastReadRecommend lastReadRecommend) throws Exception {
        view.setRecommend(lastReadRecommend);
    }

    public List<CategoryTagBean> getCategoryTags() {
        return categoryTags;
    }

    @Override
    public void loadCatalogues(int id) {
        Disposable subscribe = ApiManager.getInstance().getApi().getBookCatalogues(id)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(bookDetailCataloguesBean -> {
                    onCataloguesLoaded(id, bookDetailCataloguesBean);
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * A null response is dropped and the view gets nothing. Otherwise, if the list has entries,
     * only the first chapter is checked in ChapterTextCache, and a miss calls cacheCatalogues. The
     * view gets the catalogue either way, including when the list is null or empty.
     */
    private void onCataloguesLoaded(int id, BookDetailCataloguesBean bookDetailCataloguesBean) throws Exception {
        if (bookDetailCataloguesBean != null) {
            if (bookDetailCataloguesBean.getCatalogues() != null && bookDetailCataloguesBean.getCatalogues().size() > 0) {
                CataloguesBean cataloguesBean = bookDetailCataloguesBean.getCatalogues().get(0);
                boolean exists = ChapterTextCache.getInstance().hasCache(id, cataloguesBean);
                if (!exists) {
                    cacheCatalogues(id, bookDetailCataloguesBean.getCatalogues());
                }
            }
            view.bookCatalogData(id, bookDetailCataloguesBean);
        }
    }

    /**
     * A progress below 1 is raised to 1 (0 or -3 store 1, while 7 stores 7), and the percent is
     * stored as given. The insert's outcome is only logged, and its subscription is not added to
     * compositeDisposable.
     */
    public final void saveReadHistory(int id, int progres, double pro) {
        int ressetPro = (progres < 1) ? 1 : progres;
        ReadHistoryBean bookHistory = new ReadHistoryBean();
        bookHistory.setBookId(id);
        bookHistory.setPercent(pro);
        bookHistory.setProgress(ressetPro);

        ReadHistoryDao.getInstance().insertReadHistory(bookHistory).subscribe(aLong -> {
            LogUtils.i("insertReadHistory success");
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }



    @Override
    public void checkBookStatus(String bookId) {
        Disposable subscribe = ApiManager.getInstance().getApi().checkBookStatus(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    onBookStatusResponse(httpResponse);
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                });

        compositeDisposable.add(subscribe);
    }

    /**
     * Any other code, success included, leaves the screen as it is. For the unshelved code, the
     * loading dialog and the empty/error view are hidden before the view is told.
     */
    private void onBookStatusResponse(HttpResponse httpResponse) throws Exception {
        // This response code means the book has been taken off the shelf.
        if (httpResponse.getCode() == 5003006) {
            view.hideLoadingDialog();
            view.hideEmptyErrorView();
            view.onBookUnshelve();
        }
    }

    @Override
    public void loadBookDetails(String id) {
        final Disposable subscribe = ApiManager.getInstance().getApi().getBookDetails(id)
                .compose(SchedulerProvider.getInstance().applySchedulers()).compose(IoScheduler.transformer())
                .subscribe(bookDetailsBeans -> {
                    onBookDetailsLoaded(id, bookDetailsBeans);
                }, throwable -> {
                    onDetailError(throwable);
                });
        compositeDisposable.add(subscribe);
    }

    private void onDetailError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }

    /**
     * Each returned book gets its read history saved, then the whole list goes to the view, and
     * then the catalogue of the requested id is loaded. An exception thrown here, for example by
     * Integer.parseInt on a non-numeric id, is routed by RxJava's lambda subscriber to
     * onDetailError.
     */
    private void onBookDetailsLoaded(String bookId, List<BookDetailsBean> beans) throws Exception {
        for (BookDetailsBean bookDetailsBean : beans) {
            saveReadHistory(bookDetailsBean.getBookId(), bookDetailsBean.getProgress(), bookDetailsBean.getPercent());
        }
        view.bookDetailData(beans);
        loadCatalogues(Integer.parseInt(bookId));
        view.hideEmptyErrorView();
    }



    @Override
    public void loadBatchUnlockButton(int bookId) {
        Disposable subscribe = ApiManager.getInstance().getApi().getBatchUnlockButton(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(batchUnlockButton -> {
                    onBatchUnlockButton(batchUnlockButton);
                }, throwable -> {
                    onButtonError(throwable);

                });
        compositeDisposable.add(subscribe);

    }

    /**
     * Hides the empty/error view before the button is shown. A failed button request shows the
     * network-error view instead.
     */
    private void onBatchUnlockButton(BatchUnlockButton batchUnlockButton) throws Exception {
        view.hideEmptyErrorView();
        view.showBatchUnlockButton(batchUnlockButton);
    }

    private void onButtonError(Throwable throwable) throws Exception {
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }




    /**
     * Returns without making a request for a null or empty list. The first-chapter check repeats
     * the one in onCataloguesLoaded, so a direct call is guarded as well.
     */
    public void cacheCatalogues(int bookId, List<CataloguesBean> catalogueBeans) {

        if (catalogueBeans == null || catalogueBeans.size() == 0) {
            return;
        }

        // Skip the download when the first chapter is already cached.
        boolean exists = ChapterTextCache.getInstance().hasCache(bookId, catalogueBeans.get(0));
        if (exists) {
            return;
        }

        // Subscription and delivery both use SchedulerProvider's io scheduler instead of
        // applySchedulers, so handleNextTask runs there. A null package is skipped, and errors are
        // only logged.
        Disposable subscribe = ApiManager.getInstance().getApi().downloadBook(bookId, 1)
                .compose(IoScheduler.transformer())
                .observeOn(SchedulerProvider.getInstance().io())
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(zipUrlBean -> {
                    if (zipUrlBean != null) {
                        BookCacheManager.instance.handleNextTask(String.valueOf(bookId), zipUrlBean, "book_detail");
                    }
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());

                });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void removeFromBookshelf(String id) {
        // The id travels in a RemoveBean, not in the JSON object that addToBookshelf builds.
        RemoveBean paramMap = new RemoveBean();
        paramMap.setBookId(id);
        Disposable subscribe = ApiManager.getInstance().getApi().removeBookshelf(paramMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    onRemoveResponse(httpResponse);
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                });

        compositeDisposable.add(subscribe);


    }

    /**
     * Codes 0 and 200 mark the removal as done: the view gets false with no data, followed by the
     * success string. Other codes show the server's message.
     */
    private void onRemoveResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            view.onBookShelfChanged(false, null);
            view.showMessage(Utils.getApp().getString(R.string.remove_library_success));
        } else {
            view.showMessage(httpResponse.getMessage());
        }
    }

}
