package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for EasyPhotos' (com.huantansheng.easyphotos) image loader hook; see EasyPhotos.
 */
public interface ImageEngine {

    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
