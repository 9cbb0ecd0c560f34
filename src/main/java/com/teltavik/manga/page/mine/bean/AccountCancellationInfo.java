package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * What the delete-account page shows before the account goes: who it is and the balances that
 * will be lost.
 */
public class AccountCancellationInfo implements ViewBean {
    private String userName;
    private String email;
    /**
     * These two balances are the only ones the delete page lists.
     */
    private int coin;
    private int bonus;

    public int getBonus() {
        return bonus;
    }

    public int getCoin() {
        return coin;
    }

    public String getEmail() {
        return email;
    }

    public String getUserName() {
        return userName;
    }
}
