package app.core.common.page.mine.contract;

import app.manga.core.page.mine.contract.NotifyView;

/**
 * View of the inbox: told whether notifications are on, and of the bonus for turning them on.
 */
public interface InboxView extends NotifyView {
    /**
     * awardAmount is the bonus for turning notifications on, as the presenter received it.
     */
    void onNotifyTurnedOnReported(int awardAmount);
}
