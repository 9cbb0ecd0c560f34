/*
 * Fills the activity's title bar, tab indicator and pager fields from the inflated layout, and
 * fails at bind time if any id is missing. unbind sets them back to null, so code that runs after
 * unbind must not use them.
 */
package com.teltavik.manga.page.discover;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.SimpleTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClassifyDetailActivity_ViewBinding implements Unbinder {
  public ClassifyDetailActivity target;

  public ClassifyDetailActivity_ViewBinding(ClassifyDetailActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", SimpleTitleView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPagerContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPagerContainer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ClassifyDetailActivity target = this.target;
    // Calling unbind twice throws. target is cleared first, so the second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIndicator = null;
    target.mViewPagerContainer = null;
  }
}
