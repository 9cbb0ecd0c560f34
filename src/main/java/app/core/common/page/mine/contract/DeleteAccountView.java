package app.core.common.page.mine.contract;

import app.manga.core.page.mine.contract.AccountDeleteView;

/**
 * View of the delete-account screen.
 */
public interface DeleteAccountView extends AccountDeleteView {
}
