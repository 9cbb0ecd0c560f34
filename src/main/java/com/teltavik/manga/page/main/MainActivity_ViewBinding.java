/*
 * Binds the main screen's views onto fields of a MainActivity and later clears them. The
 * constructor looks up each of nine view ids in the source view and assigns the cast result to the
 * matching activity field. Unbind must then run once, and it nulls the same fields so the activity
 * no longer holds the views.
 */
package com.teltavik.manga.page.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.TabViewPager;
import com.teltavik.manga.kotlin.widget.URLSVGAImageView;
import com.teltavik.manga.page.main.widget.RecommendView;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    /**
     * Each lookup uses ButterKnife's required lookup, which throws when the id is absent from the
     * source or the view is not of the given class, so the layout inflated into source must
     * contain all nine ids.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.fgContainer = Utils.findRequiredViewAsType(source, R.id.fg_container, "field 'fgContainer'", TabViewPager.class);
        target.tlMainTap = Utils.findRequiredViewAsType(source, R.id.tl_main_tap, "field 'tlMainTap'", TabLayout.class);
        target.ivSuspensionCover = Utils.findRequiredViewAsType(source, R.id.ivSuspensionCover, "field 'ivSuspensionCover'", AppCompatImageView.class);
        target.clCloseCover = Utils.findRequiredViewAsType(source, R.id.clCloseCover, "field 'clCloseCover'", ConstraintLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", AppCompatImageView.class);
        target.ivCloseCover = Utils.findRequiredViewAsType(source, R.id.ivCloseCover, "field 'ivCloseCover'", AppCompatImageView.class);
        target.ivCloseSVGCover = Utils.findRequiredViewAsType(source, R.id.ivCloseSVGCover, "field 'ivCloseSVGCover'", URLSVGAImageView.class);
        target.recommend_view = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommend_view'", RecommendView.class);
        target.frame_touch = Utils.findRequiredViewAsType(source, R.id.frame_touch, "field 'frame_touch'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call finds target already null and throws instead of clearing again. The
        // binding's own target is nulled before the fields, so the binding also drops its
        // reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fgContainer = null;
        target.tlMainTap = null;
        target.ivSuspensionCover = null;
        target.clCloseCover = null;
        target.ivClose = null;
        target.ivCloseCover = null;
        target.ivCloseSVGCover = null;
        target.recommend_view = null;
        target.frame_touch = null;
    }
}
