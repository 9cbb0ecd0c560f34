package com.teltavik.manga.page.common.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Loads the photo picker's thumbnails with Glide.
 */
public class PhotoEngine implements ImageEngine {

    private static final PhotoEngine INSTANCE = new PhotoEngine();

    public static PhotoEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
