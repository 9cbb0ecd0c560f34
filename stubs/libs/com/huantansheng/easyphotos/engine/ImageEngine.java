// Stand-in for EasyPhotos (com.huantansheng:easyphotos), which is not served here: the image
// loader the app hands to the album.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the album's thumbnails.
 */
public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
