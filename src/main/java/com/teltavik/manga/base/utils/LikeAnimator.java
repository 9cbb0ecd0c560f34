package com.teltavik.manga.base.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Plays the "added to library" animation in its SVGA view; when it ends the view hides and the
 * liked icon shows.
 */
public class LikeAnimator {

    public final Context context;
    public final SVGAImageView animationView;
    public final ImageView likedView;
    /**
     * The name of the animation in play; null when none is playing.
     */
    public String playing;

    public LikeAnimator(Context context, SVGAImageView animationView, ImageView likedView) {
        this.context = context;
        this.animationView = animationView;
        this.likedView = likedView;
    }

    /** Stops any animation and sets the end handler, so a play starts from a fresh state. */
    public void prepare() {
        animationView.stopAnimation();
        // The end handler is set here and not in the constructor, so prepare must come before
        // play.
        animationView.setCallback(this::onFinished);
    }

    /** Plays the named animation. */
    public void play(String name) {
        playing = name;
        // Made visible before it starts, so the first frames show.
        animationView.setVisibility(View.VISIBLE);
        animationView.startAnimation();
    }

    public void onFinished() {
        playing = null;
        // The end state: the animation hidden and the liked icon shown. It stays this way until
        // the next play.
        animationView.setVisibility(View.GONE);
        likedView.setVisibility(View.VISIBLE);
    }
}
