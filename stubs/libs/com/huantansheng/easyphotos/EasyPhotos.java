// Stand-in for EasyPhotos (com.huantansheng:easyphotos), which is not served here: the entry
// points the app calls. The album and camera are the system's picker and camera.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Starts picking photos; the result intent carries the picked Photo list under RESULT_PHOTOS.
 */
public final class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private EasyPhotos() {
    }

    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        // The camera flag and image engine are ignored here.
        return new AlbumBuilder(activity, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }
}
