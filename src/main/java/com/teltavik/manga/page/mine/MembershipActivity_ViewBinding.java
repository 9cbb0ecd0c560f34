/*
 * Binds MembershipActivity's views and click handlers from a root view, and releases them in
 * unbind. Six views go straight into activity fields. Five clickable views are looked up only for
 * their handlers and are kept here so unbind can remove their listeners. Subscribe, agreement and
 * privacy policy all call onViewClicked, which tells them apart by view id. Every click passes
 * through a DebouncingOnClickListener first.
 */
package com.teltavik.manga.page.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

public class MembershipActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  public MembershipActivity target;

  public View viewBack;

  public View viewRecords;

  public View viewSubscribe;

  public View viewAgreement;

  public View viewPrivacyPolicy;

  public MembershipActivity_ViewBinding(final MembershipActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.mGoodsRecycler = Utils.findRequiredViewAsType(source, R.id.membership_goods_recycler, "field 'mGoodsRecycler'", RecyclerView.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    // ivRestore and tvRestore only get fields here; the activity sets their shared click listener
    // itself in onAfterCreate.
    target.ivRestore = Utils.findRequiredViewAsType(source, R.id.iv_restore, "field 'ivRestore'", ImageView.class);
    target.tvRestore = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'tvRestore'", TextView.class);
    // The back and records icons get no activity field; only their listeners are attached, and the
    // views are kept in viewBack and viewRecords.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_records, "method 'ivRecordsClick'");
    viewRecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRecordsClick(p0);
      }
    });
    // Each of these three views gets its own listener instance, and all of them call
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "method 'onViewClicked'");
    viewSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MembershipActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDesc = null;
    target.mGoodsRecycler = null;
    target.emptyErrorView = null;
    target.ivRestore = null;
    target.tvRestore = null;

    // Removing the listeners drops the references to the activity captured by the anonymous
    // listeners, after the activity's fields are already null.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRecords.setOnClickListener(null);
    viewRecords = null;
    viewSubscribe.setOnClickListener(null);
    viewSubscribe = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
  }
}
