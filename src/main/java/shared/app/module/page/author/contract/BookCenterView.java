/*
 * Callbacks of the book centre: the loaded book's details, its chapter list and notice that the
 * book was deleted, one for each of BookCenterContract's requests.
 */
package shared.app.module.page.author.contract;

import app.manga.core.base.mvp.BaseView;

import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.BookChapterListBean;

/**
 * Book centre callbacks.
 */
public interface BookCenterView extends BaseView<BookCenterContract> {

    void getBookDetailSuccess(AuthorBook.ItemsBean book);

    void getBookChapterSuccess(BookChapterListBean chapters);

    void bookDeleted();
}
