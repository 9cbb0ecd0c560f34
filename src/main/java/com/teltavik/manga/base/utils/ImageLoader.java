package com.teltavik.manga.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads images into views with Glide.
 */
public class ImageLoader {

    /** Loads the image with its corners rounded by radiusDp. */
    public static void loadRoundImage(Context context, ImageView view, String url, int radiusDp) {
        Glide.with(context).load(url).transform(new RoundedCorners(SizeUtils.dp2px(radiusDp))).into(view);
    }
}
