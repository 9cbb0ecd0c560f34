package app.author.contract;

import android.content.Context;

import app.manga.core.base.mvp.BasePresenter;

import java.util.List;

/**
 * Create/edit book presenter: genres, the cover upload and the save.
 */
public interface CreateBookPresenter extends BasePresenter {

    void loadBookGenres(boolean toShowLoading);

    /**
     * One method covers both creating and editing a book; isCreate tells which.
     */
    void submitBook(int bookId, String cover, String bookName, int type, int state, String summary, List<Integer> tags, boolean isCreate);

    void compressImage(Context context, String path);
}
