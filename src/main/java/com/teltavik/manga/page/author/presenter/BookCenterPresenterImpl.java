/*
 * Serves a single author book. It loads the book's detail and keeps it as the selected book, loads
 * the book's chapter list, and deletes the book. Results go straight to view callbacks, and a
 * successful delete also posts a plain string event on the default EventBus. Request errors are
 * shown as toasts with the exception message.
 */
package com.teltavik.manga.page.author.presenter;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.BookChapterListBean;

import com.google.gson.JsonObject;
import com.teltavik.manga.base.utils.ToastUtils;
import shared.app.module.page.author.contract.BookCenterContract;
import shared.app.module.page.author.contract.BookCenterView;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.net.rx.SchedulerProvider;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class BookCenterPresenterImpl extends BasePresenterImp<BookCenterView>
        implements BookCenterContract {
    /**
     * Null until loadBookDetail succeeds; a failed load leaves the previous value in place.
     */
    public AuthorBook.ItemsBean selectedBook;

    public BookCenterPresenterImpl(BookCenterView baseView) {
        super(baseView);
    }

    @Override
    public void loadBookDetail(int bookId) {
        // Each successful call replaces selectedBook, so when calls overlap the last response to
        // arrive wins. Prefixing "" turns a null error message into the text "null".
        Disposable disposable = ApiManager.getInstance().getApi()
                .getAuthorBookDetail(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onBookLoaded,
                        e -> ToastUtils.show("" + e.getMessage()));
        compositeDisposable.add(disposable);
    }

    @Override
    public AuthorBook.ItemsBean getSelectedBook() {
        return selectedBook;
    }

    @Override
    public void deleteBook(int bookId) {
        JsonObject params = new JsonObject();
        // The request body carries only bookId.
        params.addProperty("bookId", bookId);
        Disposable disposable = ApiManager.getInstance().getApi()
                .deleteBook(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onDeleteResult, e -> ToastUtils.show(""
                        + e.getMessage()));
        compositeDisposable.add(disposable);
    }

    @Override
    public void loadChapters(int bookId) {
        Disposable disposable = ApiManager.getInstance().getApi()
                .getBookChapters(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onChaptersLoaded, e -> ToastUtils.show(""
                        + e.getMessage()));
        compositeDisposable.add(disposable);
    }

    private void onDeleteResult(HttpResponse httpResponse) throws Exception {
        // Code 0 means deleted: the view is told first, then the event is posted. Any other code
        // shows the server's message and sends no event.
        if (httpResponse.getCode() == 0) {
            view.bookDeleted();
            EventBus.getDefault().post("AuthorEvent.EVENT_NOVEL_MODIFY");
        } else {
            ToastUtils.show("" + httpResponse.getMessage());
        }
    }

    private void onChaptersLoaded(BookChapterListBean chapterListBeans) throws Exception {
        view.getBookChapterSuccess(chapterListBeans);
    }

    private void onBookLoaded(AuthorBook.ItemsBean authorBook) throws Exception {
        this.selectedBook = authorBook;
        view.getBookDetailSuccess(authorBook);
    }
}
