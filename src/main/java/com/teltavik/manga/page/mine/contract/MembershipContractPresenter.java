package com.teltavik.manga.page.mine.contract;

import app.manga.core.page.mine.contract.VipPresenter;

/**
 * The membership presenter as MembershipActivity calls it.
 */
public interface MembershipContractPresenter extends VipPresenter {
}
