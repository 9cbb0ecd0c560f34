/*
 * A ConstraintLayout whose background follows the skin library. The helper reads the background
 * attributes in the constructor and reapplies them in applySkin. It also records ids passed to
 * setBackgroundResource, so a skin change reloads the current resource.
 */
package com.teltavik.manga.base.skin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatConstraintLayout extends ConstraintLayout implements SkinCompatSupportable {
    public final SkinCompatBackgroundHelper skinHelper;

    public SkinCompatConstraintLayout(Context context) {
        this(context, null);
    }

    public SkinCompatConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        // skinHelper is final but still null while the super constructor runs, so any override
        // reached from that constructor has to skip the helper.
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int id) {
        // super runs first so the view shows the drawable at once; the helper then records the id
        // for later skin changes.
        super.setBackgroundResource(id);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(id);
        }
    }
}
