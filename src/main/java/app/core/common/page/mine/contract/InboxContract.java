package app.core.common.page.mine.contract;

import app.manga.core.page.mine.contract.NotifyPresenter;

/**
 * Presenter of the inbox: the notification setting and the report that it was turned on.
 */
public interface InboxContract extends NotifyPresenter {
    /**
     * Reports that notifications were turned on; the bonus this earns reaches the view through
     * onNotifyTurnedOnReported.
     */
    void reportNotifyTurnedOn();
}
