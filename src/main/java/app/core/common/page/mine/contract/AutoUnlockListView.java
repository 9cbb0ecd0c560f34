package app.core.common.page.mine.contract;

import app.manga.core.page.mine.contract.AutoUnlockView;

/**
 * View of the auto-unlock list.
 */
public interface AutoUnlockListView extends AutoUnlockView {
}
