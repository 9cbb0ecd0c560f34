// Stand-in for skin-support (skin.support), which is not served here: keeps a view's background
// resource so it can be set again when the skin changes. There is one skin, the app's own.
package skin.support.widget;

import android.util.AttributeSet;
import android.view.View;

/**
 * Remembers the background resource from the layout attributes or the last
 * setBackgroundResource, and applySkin sets it again.
 */
public class SkinCompatBackgroundHelper {
    private final View view;
    private int backgroundResId;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    /**
     * Ignores defStyleAttr and styles, which skin-support also reads.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            backgroundResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", 0);
        }
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
    }

    public void applySkin() {
        if (backgroundResId != 0) {
            view.setBackground(view.getContext().getDrawable(backgroundResId));
        }
    }
}
