// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer), which is not served here:
// an ImageView that shows its still image; startAnimation only records that it was asked to play.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows its src as a still image; there is no SVGA animation to play.
 */
public class SVGAImageView extends AppCompatImageView {

    public boolean isAnimating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        isAnimating = true;
    }
}
