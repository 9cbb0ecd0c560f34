/*
 * Binds InboxActivity's views and click handlers from a root view in the ButterKnife style, and
 * undoes that binding later. The constructor looks up each required id under source, casts it to
 * the field's declared type and assigns it to the activity's field. Four clickable views are kept
 * in this object so that unbind can detach their listeners. Each click passes through a
 * DebouncingOnClickListener, which forwards it to the matching handler method on the activity.
 * unbind may run only once, after the constructor has finished.
 */
package com.teltavik.manga.page.mine;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InboxActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and that is how a second unbind is
   * detected.
   */
  public InboxActivity target;

  /**
   * The four view fields hold the clickable views, so unbind can reach them after the activity's
   * own fields have been nulled.
   */
  public View viewLeftBack;

  public View viewRight;

  public View viewGo;

  public View viewClose;

  public InboxActivity_ViewBinding(final InboxActivity target, View source) {
    this.target = target;

    View view;
    target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.tabIndicator, "field 'mTabIndicator'", MagicIndicator.class);
    target.mVpViewpager = Utils.findRequiredViewAsType(source, R.id.vpViewpager, "field 'mVpViewpager'", ViewPager.class);
    // The description names both the field and the handler method, so a failed lookup reports
    // everything that needed this id.
    view = Utils.findRequiredView(source, R.id.llLeftBack, "field 'llLeftBack' and method 'onClickLeft'");
    target.llLeftBack = Utils.castView(view, R.id.llLeftBack, "field 'llLeftBack'", LinearLayoutCompat.class);
    viewLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRight, "field 'llRight' and method 'onClickRight'");
    target.llRight = Utils.castView(view, R.id.llRight, "field 'llRight'", LinearLayoutCompat.class);
    viewRight = view;
    // The anonymous listener captures target, so the view keeps a reference to the activity until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight(p0);
      }
    });
    target.tvRightIcon = Utils.findRequiredViewAsType(source, R.id.tvRightIcon, "field 'tvRightIcon'", AppCompatImageView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tvRightText, "field 'tvRightText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvGo, "field 'tvGo' and method 'onGoClick'");
    target.tvGo = Utils.castView(view, R.id.tvGo, "field 'tvGo'", AppCompatTextView.class);
    viewGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoClick(p0);
      }
    });
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    // llClose is looked up only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.llClose, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InboxActivity target = this.target;
    // A second call throws instead of doing nothing, because target was already cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabIndicator = null;
    target.mVpViewpager = null;
    target.llLeftBack = null;
    target.llRight = null;
    target.tvRightIcon = null;
    target.tvRightText = null;
    target.tvGo = null;
    target.clTop = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewGo.setOnClickListener(null);
    viewGo = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
