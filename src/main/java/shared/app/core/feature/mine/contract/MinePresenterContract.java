package shared.app.core.feature.mine.contract;

import app.manga.core.base.mvp.BasePresenter;

import java.util.List;

/**
 * Presenter of the mine tab: banners (loadData), the account (loadReadHistory), the unread count
 * over message types (deleteReadHistory) and new messages of one type (deleteReadHistoryItem).
 */
public interface MinePresenterContract extends BasePresenter {
    void loadData();

    void loadReadHistory();

    void deleteReadHistory(List<Integer> keySet, boolean deleteAll);

    void deleteReadHistoryItem(int key);

    void onRelease();
}
