/*
 * Presenter contract asking for the notification setting to be checked against a Context.
 */
package app.manga.core.page.mine.contract;

import android.content.Context;

import app.manga.core.base.mvp.BasePresenter;

public interface NotifyPresenter extends BasePresenter {
    void checkNotifySetting(Context activity);
}
