package com.teltavik.manga.base.account;

import android.content.Context;

import com.teltavik.manga.base.utils.SpUtils;

import app.common.event.AccountChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in session: the token the API client sends and the account it belongs to.
 */
public class AccountUtils {

    public static final String KEY_TOKEN = "user_token";
    /** True after the login that created the account. */
    public static final String KEY_FIRST_LOGIN = "is_first_login";

    /**
     * Saves the token and the account of a login; first is true for the login that created it.
     */
    public static void saveAccountInfo(Context context, LoginResultBean resultBean, boolean first) {
        SpUtils.put(context, KEY_TOKEN, resultBean.getToken());
        // Written on every login, so a later login that did not create the account sets it back to
        // false.
        SpUtils.put(context, KEY_FIRST_LOGIN, first);
        // A login that returns no account keeps the account saved before.
        if (resultBean.getAccount() != null) {
            SpUtils.saveAccount(resultBean.getAccount());
        }
    }

    /**
     * Saves a login as saveAccountInfo does and posts AccountChangeEvent, so shown screens reload
     * the account.
     */
    public static void signIn(Context context, LoginResultBean resultBean, boolean first) {
        saveAccountInfo(context, resultBean, first);
        // Posted only after saving, so screens that reload on the event read the new token and
        // account.
        EventBus.getDefault().post(new AccountChangeEvent());
    }

    public static String getUserToken(Context context) {
        // With no token saved this returns an empty string, which isLogin reads as signed out.
        return SpUtils.prefs(context).getString(KEY_TOKEN, "");
    }

    public static boolean isLogin(Context context) {
        return !getUserToken(context).isEmpty();
    }
}
