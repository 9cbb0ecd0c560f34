package com.teltavik.manga.page.author.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.author.model.bean.BookId;
import com.teltavik.manga.page.h5.bean.FilePathBean;

import d.k.d.Gson;
import d.k.d.JsonObject;
import d.k.d.JsonParser;
import app.common.api.ApiManager;
import d.s.a.b.m.i.IoScheduler;
import d.s.a.b.m.j.SchedulerProvider;
import d.s.a.b.q.ToastUtils;
import d.s.a.e.a.f.CreateBookPresenter;
import d.s.a.e.a.f.CreateBookView;

import f.a.u.Disposable;

import java.io.File;
import java.util.List;

import k.MediaType;
import k.MultipartBody;
import k.RequestBody;

import m.a.a.EventBus;

import p.a.a.Luban;
import p.a.a.OnCompressListener;

/**
 * Presenter for the create/edit book screen. Every request it starts is added to
 * compositeDisposable so the base presenter can cancel it with the view.
 */
public class CreateBookPresenterImpl extends BasePresenterImp<CreateBookView> implements CreateBookPresenter {

    public CreateBookPresenterImpl(CreateBookView mvpView) {
        super(mvpView);
    }

    @Override
    public void loadBookGenres(boolean toShowLoading) {
        // The loading dialog is shown only when toShowLoading is false; the same inverted check in
        // the success and error handlers keeps show and hide paired.
        if(!toShowLoading) {
            mView.showLoadingDialog();
        }

        Disposable disposable = ApiManager.getInstance().getApi().getBookGenres()
                .compose(SchedulerProvider.getInstance().getScheduler())
                .compose(IoScheduler.getScheduler())
                .subscribe(bookGenresBeans -> onGenresLoaded(toShowLoading, bookGenresBeans),
                        throwable -> onGenresLoadError(toShowLoading, throwable));
        compositeDisposable.add(disposable);
    }

    @Override
    public void submitBook(int bookId, String cover, String bookName, int type, int state, String summary, List<Integer> tags, boolean isCreate) {
        JsonObject params = new JsonObject();
        params.addProperty("state", state);
        params.addProperty("typeId", type);
        params.addProperty("bookName", bookName);
        // Tags are serialised to a JSON array with Gson and re-parsed so they nest as an array
        // under tagIds instead of as a string. A null list becomes JSON null.
        params.add("tagIds", new JsonParser().parse(new Gson().toJson(tags)));

        // Empty or null cover and summary are left out of the request, not sent as empty strings.
        if(!TextUtils.isEmpty(cover)) {
            params.addProperty("cover", cover);
        }

        if(!TextUtils.isEmpty(summary)) {
            params.addProperty("summary", summary);
        }

        // A bookId of zero or below is never sent, so the server sees only a positive id.
        if(bookId > 0) {
            params.addProperty("bookId", bookId);
        }

        // isCreate alone picks the endpoint; a positive bookId with isCreate true still goes to
        // saveBook.
        if(isCreate) {
            createBook(params);
        } else {
            updateBook(params);
        }
    }

    public final void createBook(JsonObject params) {
        mView.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance().getApi().saveBook(params)
                .compose(SchedulerProvider.getInstance().getScheduler())
                .compose(IoScheduler.getScheduler())
                .subscribe(idBean -> onBookCreated(idBean), throwable -> onBookCreateError(throwable));
        compositeDisposable.add(disposable);
    }

    public final void updateBook(JsonObject params) {
        mView.showLoadingDialog();
        // This chain has no IoScheduler compose, unlike createBook and loadBookGenres.
        Disposable disposable = ApiManager.getInstance().getApi().updateBook(params)
                .compose(SchedulerProvider.getInstance().getScheduler())
                .subscribe(bookUpdateResponse -> onBookUpdated(bookUpdateResponse), throwable -> onBookUpdateError(throwable));
        compositeDisposable.add(disposable);
    }

    @Override
    public void compressImage(Context context, String path) {
        Luban.Builder builder = Luban.with(context);
        builder.load(path);

        // GIF images are not compressed
        builder.filter(imagePath -> !TextUtils.isEmpty(imagePath) && !imagePath.toLowerCase().endsWith(".gif"));

        builder.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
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
        // The whole file goes in one multipart part named "image", with the file's own name as the
        // filename.
        RequestBody aFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), aFile);

        Disposable disposable =  ApiManager.getInstance().getApi().uploadAvatar(part)
                .compose(SchedulerProvider.getInstance().getScheduler())
                .compose(IoScheduler.getScheduler())
                .subscribe(filePathBean -> onAvatarUploaded(filePathBean),
                        throwable -> ToastUtils.show(throwable.getMessage() + ""));
        compositeDisposable.add(disposable);
    }

    private void onGenresLoaded(boolean toShowLoading, List result) throws Exception {
        if(!toShowLoading) {
            mView.hideLoadingDialog();
        }
        mView.getBookGenresSuccess(result, toShowLoading);
    }

    private void onGenresLoadError(boolean toShowLoading, Throwable throwable) throws Exception {
        if(!toShowLoading) {
            mView.hideLoadingDialog();
        }
        mView.showMessage(R.string.genres_fail);
    }

    private void onBookCreated(BookId idBean) throws Exception {
        mView.hideLoadingDialog();
        EventBus.getDefault().post("AuthorEvent.EVENT_NOVEL_MODIFY");
        mView.submitSuccess(idBean.bookId);
        mView.showMessage("Book create success");
    }

    private void onBookCreateError(Throwable throwable) throws Exception {
        mView.hideLoadingDialog();
        mView.showMessage(throwable.getMessage() + "");
    }

    private void onBookUpdated(HttpResponse bookUpdateResponse) throws Exception {
        mView.hideLoadingDialog();
        // A code of 0 counts as success. Any other code shows the server message and skips the
        // modify event.
        if(bookUpdateResponse.getCode() == 0) {
            EventBus.getDefault().post("AuthorEvent.EVENT_NOVEL_MODIFY");
            mView.updateSuccess();
            mView.showMessage("Book update success");
        } else {
            mView.showMessage(bookUpdateResponse.getMessage() + "");
        }
    }

    private void onBookUpdateError(Throwable throwable) throws Exception {
        mView.hideLoadingDialog();
        mView.showMessage(throwable.getMessage() + "");
    }

    private void onAvatarUploaded(FilePathBean filePathBean) throws Exception {
        mView.uploadAvatarSuccess(filePathBean.getFullPath());
    }

}
