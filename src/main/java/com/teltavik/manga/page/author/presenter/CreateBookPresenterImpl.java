/*
 * Drives the screen that creates or edits a book: it loads the genre list, uploads a cover
 * picture, and sends the book's fields to the server, reporting each outcome to the
 * CreateBookView. Every request is an Rx chain with one success and one error handler, and each is
 * added to the inherited compositeDisposable. The create, update and genre calls open the loading
 * dialog before the request and close it in both handlers. Cover upload has two stages:
 * compressImage shrinks the picture, then uploadAvatar posts the file and passes the returned path
 * to the view.
 */
package com.teltavik.manga.page.author.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.author.model.bean.BookId;
import com.teltavik.manga.page.h5.bean.FilePathBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.base.utils.ToastUtils;
import app.author.contract.CreateBookPresenter;
import app.author.contract.CreateBookView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CreateBookPresenterImpl extends BasePresenterImp<CreateBookView> implements CreateBookPresenter {

    public CreateBookPresenterImpl(CreateBookView mvpView) {
        super(mvpView);
    }

    @Override
    public void loadBookGenres(boolean toShowLoading) {
        // The dialog opens only when the flag is false. onGenresLoaded and onGenresLoadError close
        // it under the same test, so opening and closing stay paired.
        if(!toShowLoading) {
            view.showLoadingDialog();
        }

        Disposable disposable = ApiManager.getInstance().getApi().getBookGenres()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(bookGenresBeans -> onGenresLoaded(toShowLoading, bookGenresBeans),
                        throwable -> onGenresLoadError(toShowLoading, throwable));
        compositeDisposable.add(disposable);
    }

    @Override
    public void submitBook(int bookId, String cover, String bookName, int type, int state, String summary, List<Integer> tags, boolean isCreate) {
        // state, typeId, bookName and tagIds are always sent. cover and summary are sent only when
        // non-empty, and bookId only when positive, so an id of 0 or -1 is left out.
        JsonObject params = new JsonObject();
        params.addProperty("state", state);
        params.addProperty("typeId", type);
        params.addProperty("bookName", bookName);
        // Gson writes the list as JSON text and the parser reads it back as a tree, so the tags
        // [3, 7] become the JSON array [3,7] under tagIds.
        params.add("tagIds", new JsonParser().parse(new Gson().toJson(tags)));

        if(!TextUtils.isEmpty(cover)) {
            params.addProperty("cover", cover);
        }

        if(!TextUtils.isEmpty(summary)) {
            params.addProperty("summary", summary);
        }

        if(bookId > 0) {
            params.addProperty("bookId", bookId);
        }

        // Only isCreate picks the endpoint; whether bookId is present plays no part.
        if(isCreate) {
            createBook(params);
        } else {
            updateBook(params);
        }
    }

    public final void createBook(JsonObject params) {
        view.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance().getApi().saveBook(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(idBean -> onBookCreated(idBean), throwable -> onBookCreateError(throwable));
        compositeDisposable.add(disposable);
    }

    /**
     * Works like createBook, but calls updateBook. Its response carries a code that onBookUpdated
     * checks, not a book id.
     */
    public final void updateBook(JsonObject params) {
        view.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance().getApi().updateBook(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(bookUpdateResponse -> onBookUpdated(bookUpdateResponse), throwable -> onBookUpdateError(throwable));
        compositeDisposable.add(disposable);
    }

    @Override
    public void compressImage(Context context, String path) {
        Luban.Builder builder = Luban.with(context);
        // The filter set below rejects empty paths and paths ending in .gif in any letter case,
        // such as COVER.GIF.
        builder.load(path);

        // GIF images are not compressed
        builder.filter(imagePath -> !TextUtils.isEmpty(imagePath) && !imagePath.toLowerCase().endsWith(".gif"));

        builder.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // Both this branch and onError end in uploadAvatar, so a picture is uploaded
                // whether or not compression succeeds.
                uploadAvatar(file);
            }

            @Override
            public void onError(Throwable e) {
                // fall back to the original file when compression fails
                uploadAvatar(new File(path));
            }
        }).launch();
    }

    public void uploadAvatar(File file) {
        // The file is sent as one multipart part named image, carrying the file's own name. An
        // error only shows a toast, and the + "" turns a null message into the text null.
        RequestBody aFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), aFile);

        Disposable disposable =  ApiManager.getInstance().getApi().uploadImage(part)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(filePathBean -> onAvatarUploaded(filePathBean),
                        throwable -> ToastUtils.show(throwable.getMessage() + ""));
        compositeDisposable.add(disposable);
    }

    private void onGenresLoaded(boolean toShowLoading, List result) throws Exception {
        if(!toShowLoading) {
            view.hideLoadingDialog();
        }
        view.getBookGenresSuccess(result, toShowLoading);
    }

    private void onGenresLoadError(boolean toShowLoading, Throwable throwable) throws Exception {
        if(!toShowLoading) {
            view.hideLoadingDialog();
        }
        view.showMessage(R.string.genres_fail);
    }

    private void onBookCreated(BookId idBean) throws Exception {
        view.hideLoadingDialog();
        // The plain string is posted on the default EventBus before the view is told of success,
        // so any String subscriber receives it.
        EventBus.getDefault().post("AuthorEvent.EVENT_NOVEL_MODIFY");
        view.submitSuccess(idBean.bookId);
        view.showMessage("Book create success");
    }

    private void onBookCreateError(Throwable throwable) throws Exception {
        view.hideLoadingDialog();
        view.showMessage(throwable.getMessage() + "");
    }

    private void onBookUpdated(HttpResponse bookUpdateResponse) throws Exception {
        view.hideLoadingDialog();
        // A code of 0 counts as success. Any other code shows the server's message instead, and no
        // event is posted.
        if(bookUpdateResponse.getCode() == 0) {
            EventBus.getDefault().post("AuthorEvent.EVENT_NOVEL_MODIFY");
            view.updateSuccess();
            view.showMessage("Book update success");
        } else {
            view.showMessage(bookUpdateResponse.getMessage() + "");
        }
    }

    private void onBookUpdateError(Throwable throwable) throws Exception {
        view.hideLoadingDialog();
        view.showMessage(throwable.getMessage() + "");
    }

    private void onAvatarUploaded(FilePathBean filePathBean) throws Exception {
        // The view receives the full path from the upload response, not the local file path.
        view.uploadAvatarSuccess(filePathBean.getFullPath());
    }

}
