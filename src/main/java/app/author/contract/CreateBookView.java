/*
 * Callbacks the create or edit book screen gets from its presenter: the loaded genres, a finished
 * create or update, and an uploaded cover's URL.
 */
package app.author.contract;

import app.manga.core.base.mvp.BaseView;

import com.teltavik.manga.page.author.model.bean.BookGenresBean;

import java.util.List;

/**
 * Create/edit book callbacks.
 */
public interface CreateBookView extends BaseView<CreateBookPresenter> {

    void getBookGenresSuccess(List<BookGenresBean> categoryList, boolean isCache);

    void submitSuccess(int bookId);

    void updateSuccess();

    void uploadAvatarSuccess(String coverUrl);
}
