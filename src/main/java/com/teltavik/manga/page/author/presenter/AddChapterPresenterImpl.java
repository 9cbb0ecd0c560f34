/*
 * Keeps one chapter bean as the editing state of a chapter screen. loadChapter fills it, either
 * locally for a new chapter or from the server, and each save method overwrites its title, content
 * and state before submitChapter sends the whole bean. The three save paths differ only in the
 * state code they set: 1, 5 or 4. Network results come back through the private callbacks, which
 * update the view. A successful save or delete also posts a plain string event on the default
 * EventBus for any subscriber that listens for that string.
 */
package com.teltavik.manga.page.author.presenter;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.author.model.bean.BookChapterBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavik.manga.base.utils.ToastUtils;
import shared.app.module.page.author.contract.AddChapterContract;
import shared.app.module.page.author.contract.AddChapterView;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.net.rx.SchedulerProvider;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class AddChapterPresenterImpl extends BasePresenterImp<AddChapterView>
        implements AddChapterContract {
    /**
     * Replaced wholesale by the server's bean in onChapterLoaded, so edits made after a load apply
     * to the loaded object and not to this initial one.
     */
    public BookChapterBean chapter = new BookChapterBean(-1, -1, -1, 1, "", "");

    public AddChapterPresenterImpl(AddChapterView baseView) {
        super(baseView);
    }

    @Override
    public void publishChapter(String title, String content) {
        chapter.title = title;
        chapter.content = content;
        chapter.state = 1;//发表
        submitChapter();
    }

    @Override
    public BookChapterBean getChapter() {
        return chapter;
    }

    public void saveDraft(String title, String content) {
        chapter.title = title;
        chapter.content = content;
        chapter.state = 5;//草稿
        submitChapter();
    }

    public final void submitChapter() {
        view.showLoadingDialog();
        // The bean is turned into JSON with Gson and parsed back into a JsonObject, so every field
        // Gson serializes, including the ids and state, goes in the request.
        JsonObject params = new JsonParser().parse(new Gson().toJson(chapter)).getAsJsonObject();
        Disposable disposable = ApiManager.getInstance().getApi().saveChapter(
                params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onSaveResult, this::onSaveError);
        compositeDisposable.add(disposable);
    }

    @Override
    public void loadChapter(int bookId, int chapterId) {
        // Either id being -1 counts as a new chapter, and no request is made. Both ids are still
        // copied: bookId 12 with chapterId -1 gives a local bean with bookId 12 and id -1, which
        // is shown directly.
        if (bookId == -1 || chapterId == -1) {
            chapter.bookId = bookId;
            chapter.id = chapterId;
            view.configChapterContent(chapter);
            return;
        }
        Disposable disposable = ApiManager.getInstance().getApi().getChapterDetail(bookId, chapterId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .subscribe(this::onChapterLoaded, e -> ToastUtils.show("" + e.getMessage()));
        compositeDisposable.add(disposable);
    }

    @Override
    public void saveAsPending(String title, String content) {
        chapter.title = title;
        chapter.content = content;
        chapter.state = 4;//审文
        submitChapter();
    }

    private void onSaveResult(Boolean isSuccess) throws Exception {
        view.hideLoadingDialog();
        // A false result only hides the dialog: no event is posted, saveSuccess is not called and
        // no message is shown.
        if (isSuccess) {
            EventBus.getDefault().post("AuthorEvent.EVENT_CHAPTER_MODIFY");
            view.saveSuccess();
        }
    }

    private void onSaveError(Throwable throwable) throws Exception {
        view.hideLoadingDialog();
        ToastUtils.show("" + throwable.getMessage());
    }

    private void onChapterLoaded(BookChapterBean bean) throws Exception {
        this.chapter = bean;
        view.configChapterContent(bean);
    }

    @Override
    public void updateChapter(String title, String content) {
        // Only a chapter already in state 5 goes to deleteChapter, sent with its new title and
        // content. Any other state is saved as a draft through submitChapter. This delete path
        // shows no loading dialog.
        if (this.chapter.state == 5){//草稿
            chapter.title = title;
            chapter.content = content;
            JsonObject params = new JsonParser().parse(new Gson().toJson(chapter)).getAsJsonObject();
            Disposable disposable = ApiManager.getInstance().getApi().deleteChapter(
                    params)
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(IoScheduler.transformer())
                    .subscribe(this::onDeleteResult, e -> ToastUtils.show("" + e.getMessage()));
            compositeDisposable.add(disposable);
        }else {
            saveDraft(title, content);
        }
    }

    private void onDeleteResult(Boolean isSuccess) throws Exception {
        if (isSuccess) {
            view.deleteSuccess();
            EventBus.getDefault().post("AuthorEvent.EVENT_CHAPTER_MODIFY");
        }
    }
}
