package shared.app.module.page.author.contract;

import app.manga.core.base.mvp.BasePresenter;

import com.teltavik.manga.page.author.model.bean.AuthorBook;

/**
 * Book centre presenter: one of the author's books, its chapters and its deletion.
 */
public interface BookCenterContract extends BasePresenter {

    void loadBookDetail(int bookId);

    AuthorBook.ItemsBean getSelectedBook();

    /**
     * The result comes to BookCenterView.bookDeleted.
     */
    void deleteBook(int bookId);

    /**
     * Chapters come to getBookChapterSuccess.
     */
    void loadChapters(int bookId);
}
