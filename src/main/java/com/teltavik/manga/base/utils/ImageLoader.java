package com.teltavik.manga.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltavik.manga.R;

/**
 * Loads pictures from the network into views.
 */
public class ImageLoader {

    /**
     * The default cover shows while loading and when the picture cannot be had.
     */
    public static void load(Context context, ImageView view, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.cover_default_img).error(R.drawable.cover_default_img))
                .into(view);
    }
}
