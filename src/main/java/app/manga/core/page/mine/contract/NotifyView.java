/*
 * View contract receiving the enabled state found by a notification-setting check.
 */
package app.manga.core.page.mine.contract;

import app.manga.core.base.mvp.BaseView;

public interface NotifyView extends BaseView<NotifyPresenter> {
    void checkNotifySetting(boolean enabled);
}
