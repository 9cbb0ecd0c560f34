package app.core.common.page.mine.contract;

import app.manga.core.page.mine.contract.VipView;

/**
 * The membership screen as MembershipPresenter sees it.
 */
public interface MembershipView extends VipView {
}
