/*
 * Presenter contract for loading, refreshing and switching per-book auto-unlock settings, keyed by
 * book id and language type.
 */
package app.manga.core.page.mine.contract;

import app.manga.core.base.mvp.BasePresenter;

public interface AutoUnlockPresenter extends BasePresenter {
    void loadAutoUnlock();

    void switchAutoUnlock(int bookId, int languageType, int isAutoUnlock);

    void refresh();
}
