package app.core.common.page.mine.contract;

import shared.app.core.feature.mine.contract.MinePresenterContract;

/**
 * Presenter of the mine tab, as MinePresenter implements it.
 */
public interface MineContract extends MinePresenterContract {
}
