/*
 * Drives the genres tab. onCreate shows a loading dialog and calls loadTags, whose answer shows
 * either the tag list or the empty-error view. submitFeedback posts a user's wish with type
 * FEEDBACK_TYPE_WISH to the feedback endpoint and shows the outcome as a message. Every
 * subscription joins compositeDisposable from the base presenter. A failed tag request shows the
 * network-error text, while an answer with no tags shows the empty view with an empty message.
 */
package com.teltavik.manga.page.genres.mvp;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.page.genres.bean.GenresTagBean;

import androidx.lifecycle.LifecycleOwner;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.core.common.page.genres.mvp.IGenresTabPresenter;
import app.core.common.page.genres.mvp.IGenresTabView;

import io.reactivex.disposables.Disposable;

/**
 * Loads the genre tags (categoryTag/index) and sends the feedback of a user who found nothing.
 */
public class GenresTabPresenter extends BasePresenterImp<IGenresTabView> implements IGenresTabPresenter {

    /** The feedback type of a wish for books the genres tab lacks. */
    public static final int FEEDBACK_TYPE_WISH = 3;

    public GenresTabPresenter(IGenresTabView view) {
        super(view);
    }

    /** The first load, as soon as the tab is created. */
    @Override
    public void onCreate(LifecycleOwner owner) {
        view.showLoadingDialog();
        loadTags();
    }

    @Override
    public void loadTags() {
        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .getCategoryTagIndex()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onTagsLoaded, this::onTagsError);
        compositeDisposable.add(disposable);
    }

    private void onTagsLoaded(CommonBeanWrapper<GenresTagBean> tags) {
        // A null wrapper and a null or empty items list are all treated as nothing to show.
        if (tags == null || CollectionUtils.isEmpty(tags.items)) {
            view.showEmptyErrorView("", "1");
            return;
        }
        // Hidden first, so a retry that succeeds after an earlier failure replaces the error view
        // with the tags.
        view.hideEmptyErrorView();
        view.showTags(tags.items);
    }

    private void onTagsError(Throwable error) {
        LogUtils.e(error.getMessage());
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }

    @Override
    public void submitFeedback(String content) {
        // The body holds only type and desc; content is sent as given, with no check for empty
        // text.
        JsonObject params = new JsonObject();
        params.addProperty("type", FEEDBACK_TYPE_WISH);
        params.addProperty("desc", content);
        // A request that fails shows the network error; an answered one is judged by its code in
        // onFeedbackAnswered.
        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .submitFeedback(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> onFeedbackAnswered(response.getCode(), response.getMessage()),
                        error -> view.showMessage(R.string.txt_net_is_error));
        compositeDisposable.add(disposable);
    }

    private void onFeedbackAnswered(int code, String message) {
        // Codes 0 and 200 both count as success, and only then is onFeedbackSuccess called; any
        // other code shows the server's own message.
        if (code == 0 || code == 200) {
            view.showMessage(R.string.feedback_thanks);
            view.onFeedbackSuccess();
        } else {
            view.showMessage(message);
        }
    }
}
