package app.core.common.page.mine.contract;

import com.teltavik.manga.page.mine.contract.MembershipContractPresenter;

/**
 * The membership presenter as MembershipPresenter implements it.
 */
public interface MembershipContract extends MembershipContractPresenter {
}
