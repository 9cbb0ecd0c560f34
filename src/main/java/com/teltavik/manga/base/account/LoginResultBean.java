package com.teltavik.manga.base.account;

import com.teltavik.manga.base.beans.ViewBean;
import com.teltavik.manga.page.mine.bean.AccountBean;

/**
 * What every login (guest, email, OAuth, register, password reset) returns: the token the app
 * sends from then on and the account it signs in.
 */
public class LoginResultBean implements ViewBean {
    /**
     * Saved by AccountUtils under user_token and sent with every later request.
     */
    private String token;
    /**
     * True when this login created the account.
     */
    private boolean register;
    /**
     * Bonus given by this login; already counted in the account's bonus.
     */
    private int awardBonus;
    /**
     * May be null, in which case AccountUtils keeps the account that was saved before.
     */
    private AccountBean account;

    public String getToken() {
        return token;
    }

    public boolean isRegister() {
        return register;
    }

    public int getAwardBonus() {
        return awardBonus;
    }

    public AccountBean getAccount() {
        return account;
    }
}
