package com.teltavik.manga.kotlin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;
import com.teltavik.manga.base.utils.ImageLoader;

import java.net.URL;

/**
 * An SVGA animation loaded from a URL; until it plays, the URL's still image shows.
 */
public class URLSVGAImageView extends SVGAImageView {

    public URL url;

    public URLSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(URL url) {
        this.url = url;
        // url must not be null, as toString is called on it.
        ImageLoader.load(getContext(), this, url.toString());
        // The animation is asked to start right after the still image is requested.
        startAnimation();
    }
}
