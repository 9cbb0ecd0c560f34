// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer), which is not served here:
// an ImageView that plays no frames; an animation ends as soon as it starts.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGACallback callback;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        // Always false here.
        return animating;
    }

    /** Ends at once: the callback hears onFinished. */
    public void startAnimation() {
        animating = false;
        if (callback != null) {
            callback.onFinished();
        }
    }

    public void stopAnimation() {
        animating = false;
    }
}
