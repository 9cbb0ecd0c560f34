package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), the camera and album picker, which is not
 * served here. Its builders open nothing: the picker answers as one the user cancelled.
 */
public class EasyPhotos {

    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder(activity);
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }
}
