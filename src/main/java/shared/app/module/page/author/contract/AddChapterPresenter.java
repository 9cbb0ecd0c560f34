package shared.app.module.page.author.contract;

import app.manga.core.base.mvp.BasePresenter;

import com.teltavik.manga.page.author.model.bean.BookChapterBean;

/**
 * What the chapter screen asks of its presenter: load one chapter, publish it, save it for review
 * and the delete button (updateChapter).
 */
public interface AddChapterPresenter extends BasePresenter {

    /**
     * Both ids pick the chapter, which arrives through configChapterContent.
     */
    void loadChapter(int bookId, int chapterId);

    void publishChapter(String title, String content);

    void saveAsPending(String title, String content);

    void updateChapter(String title, String content);

    /**
     * The chapter the presenter currently holds for the screen.
     */
    BookChapterBean getChapter();
}
