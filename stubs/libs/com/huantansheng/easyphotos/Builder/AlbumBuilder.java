// Stand-in for EasyPhotos (com.huantansheng:easyphotos), which is not served here: the album
// options the app sets, and start.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

/**
 * Options of one pick; start opens the picker for a result with the given request code.
 */
public class AlbumBuilder {
    private final Activity activity;
    private final Intent intent;

    public AlbumBuilder(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        intent.putExtra("fileProviderAuthority", authority);
        return this;
    }

    public AlbumBuilder setGif(boolean show) {
        intent.putExtra("gif", show);
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public AlbumBuilder setVideo(boolean show) {
        intent.putExtra("video", show);
        return this;
    }
}
