/*
 * Callbacks the chapter screen receives: the loaded chapter to fill in, a finished save and a
 * finished delete.
 */
package shared.app.module.page.author.contract;

import app.manga.core.base.mvp.BaseView;

import com.teltavik.manga.page.author.model.bean.BookChapterBean;

/**
 * Chapter screen callbacks.
 */
public interface AddChapterView extends BaseView<AddChapterPresenter> {

    void configChapterContent(BookChapterBean chapter);

    void saveSuccess();

    void deleteSuccess();
}
