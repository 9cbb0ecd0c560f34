/*
 * Presenter contract for reading history: load it, delete by a list of ids or all at once through
 * isAll, or delete a single book.
 */
package app.manga.core.page.mine.contract;

import app.manga.core.base.mvp.BasePresenter;

import java.util.List;

public interface ReadHistoryPresenter extends BasePresenter {
    void loadReadHistory();

    void deleteReadHistory(List<Integer> ids, boolean isAll);

    void deleteReadHistoryItem(int bookId);
}
