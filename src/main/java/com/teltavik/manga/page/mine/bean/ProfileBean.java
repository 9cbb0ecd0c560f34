/*
 * Holds the avatar, userName, email, gender and birthday, with getters only. Gender is a raw int
 * and birthday a raw string, so any mapping or date format is left to the screens.
 */
package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * The user's editable profile: avatar, name, email, gender and birthday.
 */
public class ProfileBean implements ViewBean {
    private String avatar;
    private String userName;
    private String email;
    private int gender;
    private String birthday;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getUserName() {
        return userName;
    }
}
