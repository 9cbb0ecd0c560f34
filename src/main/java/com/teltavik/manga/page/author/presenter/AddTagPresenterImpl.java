/*
 * Loads the book tag list from the server for a tag picker view. On success it hides the loading
 * dialog and hands over the raw list; on failure it shows the empty-error view plus the error
 * text.
 */
package com.teltavik.manga.page.author.presenter;

import com.teltavik.manga.base.mvp.BasePresenterImp;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.net.rx.SchedulerProvider;

import shared.app.module.page.author.contract.AddTagContract;
import shared.app.module.page.author.contract.AddTagView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AddTagPresenterImpl extends BasePresenterImp<AddTagView>
        implements AddTagContract {
    public AddTagPresenterImpl(AddTagView baseView) {
        super(baseView);
    }

    @Override
    public void loadTags() {
        view.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance().getApi()
                .getBookTags()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onTagsLoaded, this::onTagsError);
        compositeDisposable.add(disposable);
    }

    /**
     * The list is untyped and passed on as is, so its element type is left to the view.
     */
    private void onTagsLoaded(List responseBean) throws Exception {
        view.hideLoadingDialog();
        view.configBookTags(responseBean);
    }

    private void onTagsError(Throwable throwable) throws Exception {
        view.showEmptyErrorView("", "1");
        // Appending "" turns a null message into the text "null" rather than passing null to the
        // view.
        view.showMessage(throwable.getMessage() + "");
    }
}
