// Stand-in for the Facebook SDK's AppLinkData (com.facebook.applinks),
// a sign-in service that does not run here:
// as on a device without Facebook, there is never a deferred app link.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {

    private Uri targetUri;

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    /** Answers at once with no link. */
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        handler.onDeferredAppLinkDataFetched(null);
    }

    public Uri getTargetUri() {
        return targetUri;
    }
}
