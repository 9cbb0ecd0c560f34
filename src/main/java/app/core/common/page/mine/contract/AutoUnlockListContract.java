package app.core.common.page.mine.contract;

import app.manga.core.page.mine.contract.AutoUnlockPresenter;

/**
 * Presenter of the auto-unlock list, as AutoUnlockListPresenter implements it.
 */
public interface AutoUnlockListContract extends AutoUnlockPresenter {
}
