package shared.app.core.feature.mine.contract;

import app.manga.core.base.mvp.BasePresenter;

import java.util.List;

/**
 * Presenter of the mine tab: banners (loadData), the account, the unread count over message types
 * and new messages of one type.
 */
public interface MinePresenterContract extends BasePresenter {
    void loadData();

    void loadAccount();

    /**
     * types as in MessageTypes, for example its getDefaults list of SYSTEM and ACTIVITY.
     */
    void loadUnreadCount(List<Integer> types, boolean all);

    void loadNewMessages(int messageType);

    void onRelease();
}
