package app.core.common.page.mine.contract;

import app.manga.core.page.mine.contract.AccountDeletePresenter;

/**
 * Presenter of the delete-account screen, as DeleteAccountPresenter implements it.
 */
public interface DeleteAccountContract extends AccountDeletePresenter {
}
