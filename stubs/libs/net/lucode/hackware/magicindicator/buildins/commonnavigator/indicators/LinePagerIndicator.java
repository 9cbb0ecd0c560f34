// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served here:
// a line under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * The line's look (mode, colours, size) and the page it marks; it draws nothing here.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * Stores the line's settings and selected page but draws nothing and ignores scrolling. The
     * library draws a line under the selected tab that follows the scroll.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode;
    private Integer[] colors;
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;
    private Interpolator startInterpolator;
    private Interpolator endInterpolator;
    private int selected;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        this.colors = colors;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
