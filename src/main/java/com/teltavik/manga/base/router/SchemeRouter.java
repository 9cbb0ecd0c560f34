package com.teltavik.manga.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.utils.NavigationUtils;

/**
 * Opens the link a banner, column, notice or pop-up carries:
 * <ul>
 * <li>{@code http(s)://...}: the web page, in the app (NavigationUtils.openUrl);</li>
 * <li>{@code manga://book/detail?bookId=N}: the book's detail page (extra book_id);</li>
 * <li>{@code manga://discover/column?homePageCode=H&id=N[&title=T]}: the books of column N of
 * discover page H (extras home_page_code, column_place_code, title).</li>
 * </ul>
 * The screens are named by class name, so that the router does not hold the screens' code.
 */
public final class SchemeRouter {

    public static final String SCHEME = "manga";
    /**
     * The screens are named by string, so renaming a class breaks its links without a compile
     * error.
     */
    public static final String BOOK_DETAIL = "com.teltavik.manga.page.novel.BookDetailActivity";
    public static final String DISCOVER_LIST = "com.teltavik.manga.page.discover.DiscoverListActivity";

    private SchemeRouter() {
    }

    /**
     * Opens the link; false when it is empty, malformed or of a kind the app does not know, in
     * which case nothing opens.
     */
    public static boolean route(Context context, String link) {
        Intent intent = intentFor(context, link);
        if (intent == null) {
            return false;
        }
        // An intent without a component is a web page, which opens in H5Activity rather than by
        // ACTION_VIEW.
        if (intent.getComponent() == null) {
            NavigationUtils.openUrl(context, link);
            return true;
        }
        // Starting from a context that is not an activity needs a new task, or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * The screen a link opens: an intent without a component for a web page, null for a link that
     * opens nothing.
     */
    public static Intent intentFor(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        Uri uri = Uri.parse(link.trim());
        String scheme = uri.getScheme();
        // Web schemes match in any case. The app's scheme must be exactly "manga".
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return new Intent(Intent.ACTION_VIEW, uri);
        }
        if (!SCHEME.equals(scheme)) {
            return null;
        }
        String target = uri.getHost() + uri.getPath();
        Intent intent = new Intent();
        switch (target) {
            case "book/detail": {
                int bookId = intParam(uri, "bookId");
                // A missing, non-numeric, zero or negative id opens nothing.
                if (bookId <= 0) {
                    return null;
                }
                intent.setClassName(context, BOOK_DETAIL);
                intent.putExtra("book_id", bookId);
                return intent;
            }
            case "discover/column": {
                int id = intParam(uri, "id");
                if (id <= 0) {
                    return null;
                }
                String title = uri.getQueryParameter("title");
                intent.setClassName(context, DISCOVER_LIST);
                // A missing or bad homePageCode becomes 0 instead of rejecting the link.
                intent.putExtra("home_page_code", Math.max(0, intParam(uri, "homePageCode")));
                intent.putExtra("column_place_code", id);
                // An absent title is passed as empty, so this extra is never null.
                intent.putExtra("title", title == null ? "" : title);
                intent.putExtra("is_show_scan", false);
                return intent;
            }
            default:
                return null;
        }
    }

    /** The link of a book's detail page. */
    public static String bookLink(int bookId) {
        return SCHEME + "://book/detail?bookId=" + bookId;
    }

    /** The link of the books of column id of discover page homePageCode, under its title. */
    public static String columnLink(int homePageCode, int id, String title) {
        // The title is percent-encoded, so an & or = in it cannot split the query;
        // getQueryParameter decodes it. An empty title adds no parameter.
        return SCHEME + "://discover/column?homePageCode=" + homePageCode + "&id=" + id
                + (TextUtils.isEmpty(title) ? "" : "&title=" + Uri.encode(title));
    }

    /** The parameter as a number; -1 when absent or not a number. */
    private static int intParam(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        try {
            // Spaces around the number are allowed. A value outside the int range also gives -1.
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The web address with the signed-in account's token, for pages that act for the account. */
    public static String buildUrl(Context context, String url) {
        // Joins with & when the url already has a query, else with ?; for example, a/b?x=1 becomes
        // a/b?x=1&token=T.
        return url + (url.contains("?") ? "&" : "?") + "token=" + AccountUtils.getUserToken(context);
    }
}
