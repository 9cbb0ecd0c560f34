/*
 * Backs an author profile form. It loads the current profile, uploads a chosen avatar image and
 * hands the image's full path back to the view, and sends either an update or a registration built
 * from the form fields. Update and registration count as successful only when the returned
 * HttpResponse has code 0; any other code shows the server's message, and request errors are
 * logged and shown. When attached, the presenter starts loading through the base class's loadData.
 */
package com.teltavik.manga.page.author.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.widgets.DialogTopUpView;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.h5.bean.FilePathBean;

import com.teltavik.manga.base.utils.LogUtils;
import com.google.gson.JsonObject;
import com.teltavik.manga.base.utils.LogUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import shared.app.module.page.author.contract.AuthorInformationContract;
import shared.app.module.page.author.contract.AuthorInformationView;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.net.rx.SchedulerProvider;

import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AuthorInformationPresenter extends BasePresenterImp<AuthorInformationView>
        implements AuthorInformationContract {
    public AuthorInformationPresenter(AuthorInformationView baseView) {
        super(baseView);
    }

    @Override
    public void onAttach(LifecycleOwner owner) {
        // Attaching triggers the inherited loadData; nothing in this class calls loadProfile
        // itself.
        loadData();
    }

    @Override
    public void updateProfile(int authorId, String avatar, String authorName,
                              int gender, String email, String desc) {
        // Gson's addProperty stores a null string as JSON null, so a null avatar, email or
        // description is still sent as a key with a null value.
        JsonObject params = new JsonObject();
        params.addProperty("authorId", authorId);
        params.addProperty("avatar", avatar);
        params.addProperty("authorName", authorName);
        params.addProperty("gender", gender);
        params.addProperty("email", email);
        params.addProperty("desc", desc);
        Disposable disposable = ApiManager.getInstance().getApi()
                .updateAuthorInfo(params)//修改作家信息
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onUpdateResult, this::onUpdateError);
        compositeDisposable.add(disposable);
    }

    @Override
    public void registerAuthor(String avatar, String authorName,
                               int gender, String email, String desc) {
        // Same fields as updateProfile minus authorId. The returned code decides between
        // setAuthorRegister and showing the server's message.
        JsonObject params = new JsonObject();
        params.addProperty("avatar", avatar);
        params.addProperty("authorName", authorName);
        params.addProperty("gender", gender);
        params.addProperty("email", email);
        params.addProperty("desc", desc);
        Disposable disposable = ApiManager.getInstance().getApi()
                .registerAuthor(params)//注册作家
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onRegisterResult, this::onRegisterError);
        compositeDisposable.add(disposable);
    }

    @Override
    public void loadProfile() {
        Disposable disposable = ApiManager.getInstance().getApi()
                .getAuthorProfile()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onProfileLoaded, this::onProfileError);
        compositeDisposable.add(disposable);
    }

    @Override
    public void uploadImage(File file) {
        // The file is sent as a single multipart part named "image" under the file's own name. The
        // success callback passes only the returned full path on to setModifyImage.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);

        Disposable disposable = ApiManager.getInstance().getApi()
                .uploadImage(part)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onImageUploaded, throwable -> {
                    // On failure the loading dialog is hidden on the shared DialogTopUpView
                    // instance, not on the view. The cause is logged, and a fixed upload-error
                    // string is shown instead of the server text.
                    DialogTopUpView.getInstance().hideLoadingDialog();
                    LogUtils.d("throwable::" + throwable.getMessage());
                    ToastUtils.show(R.string.txt_upload_pic_error);
                });
        compositeDisposable.add(disposable);

    }

    private void onProfileLoaded(AuthorProfile authorProfile) throws Exception {
        view.setAuthorProfile(authorProfile);
    }

    /**
     * Profile load errors are shown but, unlike update and register errors, not logged.
     */
    private void onProfileError(Throwable throwable) throws Exception {
        view.showMessage(throwable.getMessage());
    }

    private void onRegisterResult(HttpResponse authorProfile) throws Exception {
        // Code 0 means registered. Any other code shows the message carried in the response, while
        // request failures go to onRegisterError instead.
        if (authorProfile.getCode() == 0){
            view.setAuthorRegister();
        }else {
            view.showMessage(authorProfile.getMessage());
        }
    }

    private void onRegisterError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    private void onUpdateResult(HttpResponse authorProfile) throws Exception {
        if (authorProfile.getCode() == 0){
            view.setAuthorUpdate();
        }else {
            view.showMessage(authorProfile.getMessage());
        }
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    private void onImageUploaded(FilePathBean filePathlBean) throws Exception {
        view.setModifyImage(filePathlBean.getFullPath());
    }

}
