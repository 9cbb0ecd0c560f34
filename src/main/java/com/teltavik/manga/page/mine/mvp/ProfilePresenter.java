package com.teltavik.manga.page.mine.mvp;

import android.content.Context;

import com.google.gson.JsonObject;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.h5.bean.FilePathBean;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.contract.ProfilePresenterContract;
import com.teltavik.manga.page.mine.contract.ProfileViewContract;

import app.common.api.ApiManager;
import app.common.event.AccountChangeEvent;
import app.core.common.base.network.transform.IoScheduler;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the profile screen: loads the account, uploads a new avatar and saves the edited
 * profile, after which the saved account is refreshed so the mine tab shows the change.
 */
public class ProfilePresenter extends BasePresenterImp<ProfileViewContract> implements ProfilePresenterContract {

    public ProfilePresenter(ProfileViewContract view) {
        super(view);
    }

    @Override
    public void getProfile() {
        // A failure only shows the message and leaves the error view as it is.
        Disposable disposable = ApiManager.getInstance().getApi()
                .getAccountProfile()
                .compose(IoScheduler.transformer())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(bean -> view.setProfile(bean),
                        e -> view.showMessage(e.getMessage()));
        compositeDisposable.add(disposable);
    }

    /**
     * Sends the image as the multipart part "file"; the view gets the stored file's URL.
     */
    @Override
    public void uploadAvatar(File path) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), path);
        // The server reads the part named "file", and the file name is sent unchanged.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", path.getName(), body);
        Disposable disposable = ApiManager.getInstance().getApi()
                .uploadImage(part)
                .compose(IoScheduler.transformer())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe((FilePathBean bean) -> view.setModifyImage(bean.getFullPath()),
                        this::onError);
        compositeDisposable.add(disposable);
    }

    /**
     * The arguments are the avatar, nickname, gender, birthday and email, in the order the profile
     * screen passes them. A birthday in the screen's "5, March, 2000" form is sent as 2000-03-05.
     */
    @Override
    public void submitProfile(Context context, String avatar, String nickname, int gender, String birthday, String email) {
        // All five fields are sent every time, so unchanged values must be passed back as they
        // are.
        JsonObject params = new JsonObject();
        params.addProperty("avatar", avatar);
        params.addProperty("nickname", nickname);
        params.addProperty("gender", gender);
        params.addProperty("birthday", toServerDate(birthday));
        params.addProperty("email", email);
        Disposable disposable = ApiManager.getInstance().getApi()
                .updateProfile(params)
                .flatMap(response -> {
                    // Codes 0 and 200 both mean success. Any other code fails the chain with the
                    // server's message, and no fresh profile is fetched.
                    if (response.getCode() != 0 && response.getCode() != 200) {
                        throw new IoScheduler.ApiException(response.getCode(), response.getMessage());
                    }
                    // The account is fetched again only after the save succeeds, so the stored
                    // copy matches the server's.
                    return ApiManager.getInstance().getApi().getAccountProfile();
                })
                .compose(IoScheduler.transformer())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onUpdated, this::onError);
        compositeDisposable.add(disposable);
    }

    private void onUpdated(AccountBean account) {
        // The account is saved before the event is posted, so listeners that read SpUtils see the
        // new values.
        SpUtils.saveAccount(account);
        EventBus.getDefault().post(new AccountChangeEvent());
        view.setUpdate();
    }

    private void onError(Throwable e) {
        // On error the screen's content stays, and the error is shown only as a message.
        view.hideEmptyErrorView();
        view.showMessage(e.getMessage());
    }

    /**
     * "5, March, 2000" becomes "2000-03-05"; anything else (empty, or already yyyy-MM-dd) is kept.
     */
    public static String toServerDate(String birthday) {
        try {
            // Locale.ENGLISH lets month names parse the same way on every device language.
            // SimpleDateFormat is made per call because it is not thread-safe. Parsing is lenient,
            // so "31, February, 2000" becomes "2000-03-02".
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .format(new SimpleDateFormat("d, MMMM, yyyy", Locale.ENGLISH).parse(birthday));
        } catch (ParseException | NullPointerException e) {
            // Input that does not match, such as "2000-03-05", comes back unchanged, and a null
            // birthday comes back null.
            return birthday;
        }
    }
}
