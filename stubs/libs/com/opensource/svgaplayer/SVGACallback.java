// Stand-in for SVGAPlayer's SVGACallback (com.opensource.svgaplayer), which is not served here.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();
}
