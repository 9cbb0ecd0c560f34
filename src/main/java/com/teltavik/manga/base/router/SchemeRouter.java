package com.teltavik.manga.base.router;

import android.content.Context;

import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.utils.NavigationUtils;

/**
 * Opens the links the server sends: web addresses in the app's web page.
 */
public class SchemeRouter {

    /** Opens the link; one that is not a web address is ignored. */
    public static void open(Context context, String url) {
        if (url != null && url.startsWith("http")) {
            NavigationUtils.openUrl(context, url);
        }
    }

    /** The web address with the signed-in account's token, for pages that act for the account. */
    public static String buildUrl(Context context, String url) {
        return url + (url.contains("?") ? "&" : "?") + "token=" + AccountUtils.getUserToken(context);
    }
}
