package app.core.common.page.mine.contract;

import app.manga.core.page.mine.contract.NoticeListView;

/**
 * View of the notification list: pages of stored notifications.
 */
public interface NotificationView extends NoticeListView {
}
