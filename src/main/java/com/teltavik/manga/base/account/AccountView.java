package com.teltavik.manga.base.account;

/**
 * A screen that can save a login and read the saved token.
 */
public interface AccountView {

    /**
     * first is true only for the login that created the account.
     */
    void saveAccountInfo(LoginResultBean resultBean, boolean first);

    String getUserToken();
}
