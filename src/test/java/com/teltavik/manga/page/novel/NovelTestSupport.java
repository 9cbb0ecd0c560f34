package com.teltavik.manga.page.novel;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;

import org.robolectric.RuntimeEnvironment;

import server.Account;
import server.MangaServer;

/**
 * Starts the server and signs a new guest in, as the app does at its first start.
 */
public final class NovelTestSupport {

    /**
     * Only static helpers; never instantiated.
     */
    private NovelTestSupport() {
    }

    /**
     * The signed-in guest's account on the server. Each test has a new application, which the API
     * client reaches through Utils.getApp().
     */
    public static Account guest() {
        // Must come before the login call so the client reaches this test's application.
        Utils.init(RuntimeEnvironment.getApplication());
        MangaServer server = MangaServer.start();
        LoginResultBean login = ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst();
        AccountUtils.saveAccountInfo(RuntimeEnvironment.getApplication(), login, true);
        return server.state.account(login.getToken());
    }
}
