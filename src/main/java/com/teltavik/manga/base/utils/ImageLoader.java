package com.teltavik.manga.base.utils;

import android.content.Context;
import com.bumptech.glide.request.RequestOptions;
import com.teltavik.manga.R;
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
        // dp2px turns the radius into pixels; for example, 8 dp is 24 px at density 3. Unlike
        // load, this sets no placeholder.
        Glide.with(context).load(url).transform(new RoundedCorners(SizeUtils.dp2px(radiusDp))).into(view);
    }

    /**
     * The default cover shows while loading and when the picture cannot be had.
     */
    public static void load(Context context, ImageView view, String url) {
        // Glide.with(context) ties the load to that context's lifecycle, so it stops along with
        // the screen.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.cover_default_img).error(R.drawable.cover_default_img))
                .into(view);
    }
}
