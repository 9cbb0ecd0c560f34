package com.teltavik.manga.page.mine.contract;

import app.core.common.page.mine.contract.MembershipView;

/**
 * The membership screen.
 */
public interface MembershipContractView extends MembershipView {
}
