/*
 * Binds TopUpActivity's fields and click handlers by view id. Each required view is looked up in
 * the source view and cast to its field type, and five views get a DebouncingOnClickListener that
 * calls the matching activity method. Those five views are kept in view1 to view5 so unbind can
 * detach their listeners. unbind clears target first, nulls the activity's view fields, then
 * removes the listeners; a second call throws IllegalStateException. tvRetryBuy, btnPurchaseNow
 * and the lists get no click binding here; initViews wires those.
 */
package com.teltavik.manga.page.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

/**
 * ViewBinding 绑定类
 * 用于ButterKnife绑定视图组件和事件
 */
public class TopUpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a repeated unbind.
   */
  public TopUpActivity target;

  /**
   * In order these hold iv_top_up_enter, iv_membership_enter, iv_back, iv_records and tv_bottom2,
   * which are the views whose listeners unbind removes.
   */
  public View view1;
  public View view2;
  public View view3;
  public View view4;
  public View view5;

  /**
   * 构造方法
   * @param target 目标Activity
   * @param source 源View
   */
  public TopUpActivity_ViewBinding(TopUpActivity target, View source) {
    this.target = target;

    View view;
    target.mRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvRecyclerView, "field 'mRvRecyclerView'", RecyclerView.class);
    target.recyclerPayment = Utils.findRequiredViewAsType(source, R.id.recycler_payment, "field 'recyclerPayment'", RecyclerView.class);
    target.linearPayment = Utils.findRequiredViewAsType(source, R.id.linear_payment, "field 'linearPayment'", LinearLayout.class);
    target.btnPurchaseNow = Utils.findRequiredViewAsType(source, R.id.btn_purchase_now, "field 'btnPurchaseNow'", Button.class);
    target.tvBottom1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom1, "field 'tvBottom1'", AppCompatTextView.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.iv_top_up_enter, "field 'ivTopUpEnter' and method 'onTopUpEnterClick'");
    target.ivTopUpEnter = Utils.castView(view, R.id.iv_top_up_enter, "field 'ivTopUpEnter'", ImageView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTopUpEnterClick(clicked);
      }
    });
    target.tvRetryBuy = Utils.findRequiredViewAsType(source, R.id.tv_retry_buy, "field 'tvRetryBuy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_membership_enter, "field 'ivMembershipEnter' and method 'onMembershipEnterClick'");
    target.ivMembershipEnter = Utils.castView(view, R.id.iv_membership_enter, "field 'ivMembershipEnter'", ImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMembershipEnterClick(clicked);
      }
    });
    target.ivPayLoading = Utils.findRequiredViewAsType(source, R.id.iv_pay_loading, "field 'ivPayLoading'", ImageView.class);
    // iv_back, iv_records and tv_bottom2 have no activity field; they are bound only for their
    // click methods.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_records, "method 'ivRecordsClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivRecordsClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom2, "method 'onFAQClick'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFAQClick(clicked);
      }
    });
  }

  /**
   * 解绑视图组件和事件
   */
  @Override
  public void unbind() {
    TopUpActivity target = this.target;
    // Calling unbind twice fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecyclerView = null;
    target.recyclerPayment = null;
    target.linearPayment = null;
    target.btnPurchaseNow = null;
    target.tvBottom1 = null;
    target.emptyErrorView = null;
    target.ivTopUpEnter = null;
    target.tvRetryBuy = null;
    target.ivMembershipEnter = null;
    target.ivPayLoading = null;

    // Listeners are removed after the fields are nulled; each view reference is then dropped so
    // this binding holds no views.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
