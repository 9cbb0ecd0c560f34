/*
 * Connects a discover-tab fragment to its layout. The constructor looks up each view by id inside
 * the given root and stores it on the fragment's fields. Clicks on the welfare icon, the search
 * text and the message area all go to the fragment's single onViewClicked handler. unbind undoes
 * this by nulling those fields and detaching the three listeners, and it may run only once per
 * binding.
 */
package com.teltavik.manga.page.discover;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.opensource.svgaplayer.SVGAImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DiscoverTabFragment_ViewBinding implements Unbinder {
  public DiscoverTabFragment target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners; search and
   * message have no fragment field at all.
   */
  public View ivWelfareView;

  public View tvSearchView;

  public View clMessageView;

  public DiscoverTabFragment_ViewBinding(final DiscoverTabFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is absent, so a
    // layout missing any of these views cannot be bound.
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewPager.class);
    target.mSvgaImage = Utils.findRequiredViewAsType(source, R.id.svgaImage, "field 'mSvgaImage'", SVGAImageView.class);
    // This view is both a field and a click source, so it is found once and then cast to ImageView
    // for the field.
    view = Utils.findRequiredView(source, R.id.iv_welfare, "field 'mIvWelfare' and method 'onViewClicked'");
    target.mIvWelfare = Utils.castView(view, R.id.iv_welfare, "field 'mIvWelfare'", ImageView.class);
    ivWelfareView = view;
    // After one click is handled, the debouncing listener ignores further clicks on any debouncing
    // listener until the main thread runs again, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same handler and pass it the clicked view, which is the
        // only way it can tell them apart.
        target.onViewClicked(p0);
      }
    });
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    target.vInboxRedDot = Utils.findRequiredView(source, R.id.v_inbox_red_dot, "field 'vInboxRedDot'");
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_message, "method 'onViewClicked'");
    clMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverTabFragment target = this.target;
    // Dropping target first makes a second unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.mIndicator = null;
    target.mVpContainer = null;
    target.mSvgaImage = null;
    target.mIvWelfare = null;
    target.emptyErrorView = null;
    target.vInboxRedDot = null;

    ivWelfareView.setOnClickListener(null);
    ivWelfareView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    clMessageView.setOnClickListener(null);
    clMessageView = null;
  }
}
