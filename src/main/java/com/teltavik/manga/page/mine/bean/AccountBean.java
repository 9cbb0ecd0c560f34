package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * The signed-in user's account as account/profile returns it: who the user is, the balances and
 * the membership state that SpUtils.saveAccount keeps for the other screens.
 */
public class AccountBean implements ViewBean {
    private int userId;
    private String nickname;
    private String avatar;
    private String email;
    /**
     * True once an email and password are bound; the profile screen then locks the email field.
     */
    private boolean emailRegister;
    /**
     * 1 male, 2 female, 0 not set.
     */
    private int gender;
    private String birthday;
    /**
     * guest, author, vip and coinVip are separate flags, and one does not imply another.
     */
    private boolean guest;
    private boolean author;
    /**
     * coin, bonus and freePass are three separate balances, each an integer count.
     */
    private int coin;
    private int bonus;
    private int freePass;
    /**
     * Bonus waiting to be collected today.
     */
    private int todayTotal;
    private boolean vip;
    /**
     * Millis since the epoch.
     */
    private long vipExpire;
    private boolean coinVip;
    /**
     * coinVip has its own expiry, apart from vipExpire.
     */
    private long coinVipExpire;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailRegister() {
        return emailRegister;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean isGuest() {
        return guest;
    }

    public boolean isAuthor() {
        return author;
    }

    public int getCoin() {
        return coin;
    }

    public int getBonus() {
        return bonus;
    }

    public int getFreePass() {
        return freePass;
    }

    public int getTodayTotal() {
        return todayTotal;
    }

    public boolean isVip() {
        return vip;
    }

    public long getVipExpire() {
        return vipExpire;
    }

    public boolean isCoinVip() {
        return coinVip;
    }

    public long getCoinVipExpire() {
        return coinVipExpire;
    }
}
