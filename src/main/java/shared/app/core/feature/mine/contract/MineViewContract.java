package shared.app.core.feature.mine.contract;

import app.core.common.page.mine.contract.MineView;

/**
 * The mine tab's view, as MineFragment implements it.
 */
public interface MineViewContract extends MineView {
}
