package com.huantansheng.easyphotos.Builder;

import android.app.Activity;

/**
 * Stand-in for EasyPhotos' (com.huantansheng.easyphotos) picker builder; see EasyPhotos. start
 * opens no picker, so no result ever comes back, as when the user cancels.
 */
public class AlbumBuilder {
    public final Activity activity;

    public AlbumBuilder(Activity activity) {
        this.activity = activity;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setGif(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setVideo(boolean shouldShow) {
        return this;
    }

    public void start(int requestCode) {
    }
}
