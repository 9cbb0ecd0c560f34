package com.teltavik.manga.page.library.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.base.utils.LogUtils;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.library.bean.LibraryItem;
import com.teltavik.manga.page.novel.bean.RemoveBean;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import app.novel.reader.module.bus.event.GuessRefreshEvent;
import app.novel.reader.module.shelf.contract.LibraryView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the shelf each time the tab resumes (reading elsewhere changes its order and progress),
 * removes books from it, and offers the daily sign-in once per tab while today is not signed.
 */
public class LibraryPresenter extends BasePresenterImp<LibraryView> {

    /** The shelf last shown; a failed reload keeps it on screen. */
    public LibraryData lastData;
    /**
     * Set once the panel was fetched or the sign-in finished, so later resumes of this tab do not
     * offer it again.
     */
    public boolean signPanelChecked;

    public LibraryPresenter(LibraryView view) {
        super(view);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        loadLibrary();
        if (!signPanelChecked) {
            loadSignPanel();
        }
    }

    /**
     * A failure keeps the shelf last shown and says so; with nothing shown yet it shows the
     * network error with its retry button.
     */
    public void loadLibrary() {
        compositeDisposable.add(ApiManager.getInstance().getApi()
                .getBookshelfIndex()
                .compose(IoScheduler.transformer())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onLibraryLoaded, this::onLibraryError));
    }

    /**
     * Pull-to-refresh: the shelf and the guesses below it load again.
     */
    public void refreshLibrary() {
        loadLibrary();
        // The guesses below the shelf are reloaded by whatever handles GuessRefreshEvent, not by
        // this presenter.
        EventBus.getDefault().post(new GuessRefreshEvent(true));
    }

    private void onLibraryLoaded(LibraryData data) {
        // With no view attached, the answer is dropped.
        if (view == null) {
            return;
        }
        lastData = data;
        view.hideLoadingDialog();
        view.onLoadSuccess(data);
    }

    private void onLibraryError(Throwable throwable) {
        LogUtils.e("load library: " + throwable);
        if (view == null) {
            return;
        }
        view.hideLoadingDialog();
        if (lastData != null) {
            view.onLoadSuccess(lastData);
            view.showMessage(R.string.txt_net_is_error);
        } else {
            view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
        }
    }

    /**
     * Removes the books in one request (their ids joined by commas); the view drops them from
     * the shelf only once the server has.
     */
    public void removeBooks(List<LibraryItem> books) {
        // A null or empty selection sends no request.
        if (books == null || books.isEmpty()) {
            return;
        }
        // For example, books 12, 40 and 7 go as the single bookId "12,40,7".
        List<String> ids = new ArrayList<>();
        for (LibraryItem book : books) {
            ids.add(String.valueOf(book.bookId));
        }
        RemoveBean removeBean = new RemoveBean();
        removeBean.setBookId(String.join(",", ids));
        compositeDisposable.add(ApiManager.getInstance().getApi()
                .removeBookshelf(removeBean)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    // Both 0 and 200 mean the books were removed; the guesses are reloaded after a
                    // removal.
                    if (response.getCode() == 0 || response.getCode() == 200) {
                        view.onRemoveSuccess();
                        EventBus.getDefault().post(new GuessRefreshEvent(true));
                    } else {
                        view.showMessage(response.getMessage());
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showMessage(R.string.txt_net_is_error);
                    }
                }));
    }

    /**
     * Asks for the sign-in panel; the view is offered it only while today is not signed.
     */
    public void loadSignPanel() {
        compositeDisposable.add(ApiManager.getInstance().getApi()
                .getSignPanel()
                .compose(IoScheduler.transformer())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(info -> {
                    // Set on any answer, whether signed or not; only a failed request lets the
                    // next resume ask again.
                    signPanelChecked = true;
                    if (view != null && !info.isTodaySigned()) {
                        view.showDailySign(info);
                    }
                }, throwable -> LogUtils.e("sign panel: " + throwable)));
    }

    /**
     * After signing in the shelf is loaded again, and the panel is not offered again.
     */
    public void onDailySignFinished() {
        signPanelChecked = true;
        loadLibrary();
    }
}
