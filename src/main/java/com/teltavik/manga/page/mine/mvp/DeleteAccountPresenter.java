/*
 * Backs the account-deletion screen. loadAccountInfo fetches user info and passes its payload to
 * the view, and deleteAccount sends the deletion request and tells the view whether it worked.
 * Both requests use the shared schedulers and are held in the base class's compositeDisposable.
 * Nothing here orders one call before the other.
 */
package com.teltavik.manga.page.mine.mvp;

import android.util.Log;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.AccountCancellationInfo;

import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.page.mine.contract.DeleteAccountContract;
import app.core.common.page.mine.contract.DeleteAccountView;

import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.disposables.Disposable;

public class DeleteAccountPresenter extends BasePresenterImp<DeleteAccountView> implements DeleteAccountContract {

    public DeleteAccountPresenter(DeleteAccountView view) {
        super(view);
    }

    @Override
    public void deleteAccount() {
        Disposable disposable = ApiManager.getInstance().getApi()
                .deleteAccount()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onDeleteAccountResponse,
                        this::onDeleteAccountError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void loadAccountInfo() {
        // A failed info request is only logged, and the view keeps what it already showed.
        Disposable disposable = ApiManager.getInstance().getApi()
                .getUserInfo()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onUserInfoResponse,
                        throwable -> Log.e("DeleteAccountPresenter", "getUserInfo: ", throwable));

        compositeDisposable.add(disposable);
    }

    private void onDeleteAccountResponse(HttpResponse response) throws Exception {
        Log.d("DeleteAccountPresenter", "deleteAccount: " + GsonUtils.toJson(response));
        // A non-zero code, like a request that errors, is reported to the view as a failure.
        if (response.getCode() != 0) {
            Log.d("DeleteAccountPresenter", "deleteAccount: 请求失败");
            view.deleteAccountFail();
            return;
        }
        // Only code 0 counts as success here; a response with code 200 is reported as a failure.
        view.deleteAccountSuccess();
    }

    private void onDeleteAccountError(Throwable e) throws Exception {
        Log.e("DeleteAccountPresenter", "deleteAccount: ", e);
        view.deleteAccountFail();
    }

    private void onUserInfoResponse(HttpResponse response) throws Exception {
        Log.d("DeleteAccountPresenter", "getUserInfo: " + GsonUtils.toJson(response));
        // Unlike deletion, a non-zero code here is only logged and the view is told nothing.
        if (response.getCode() != 0) {
            Log.d("DeleteAccountPresenter", "getUserInfo: 请求失败");
            return;
        }
        // The cast is unchecked. A payload of another type throws ClassCastException inside
        // onNext, and RxJava routes it to the logging error handler in loadAccountInfo.
        view.showUserInfo((AccountCancellationInfo) response.getData());
    }
}
