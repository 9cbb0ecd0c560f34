/*
 * Connects AuthorWritingActivity's ButterKnife-annotated fields and click handlers to the views of
 * a layout. The constructor finds each required view in source and casts it into the matching
 * activity field. For tvCreate, ivBack, clMessage and clPc it keeps the view and attaches a
 * DebouncingOnClickListener that forwards to the handler. unbind undoes this by nulling the
 * activity fields, removing each listener and dropping the stored views, and may run only once.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AuthorWritingActivity_ViewBinding implements Unbinder {
  public AuthorWritingActivity target;

  public View createView;

  public View backView;

  public View messageView;

  public View pcView;

  public AuthorWritingActivity_ViewBinding(final AuthorWritingActivity target, View source) {
    this.target = target;

    // The findRequired calls throw when the id is missing from source, so every one of these views
    // must exist in the layout.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", SwipeRecyclerView.class);
    // tvCreate is both a field and a click target, so its view is found once and reused for the
    // cast and the listener.
    View tvCreateView = Utils.findRequiredView(source, R.id.tvCreate, "field 'tvCreate' and method 'onTvCreateClick'");
    target.tvCreate = Utils.castView(tvCreateView, R.id.tvCreate, "field 'tvCreate'", AppCompatTextView.class);
    this.createView = tvCreateView;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap runs the handler once.
    tvCreateView.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View view) {
                target.onTvCreateClick(view);
              }
            }
            );
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    target.vMessageRedDot = Utils.findRequiredView(source, R.id.vMessageRedDot, "field 'vMessageRedDot'");
    target.vPcRedDot = Utils.findRequiredView(source, R.id.vPcRedDot, "field 'vPcRedDot'");

    View view;
    // The back, message and PC views are click targets only, with no activity field; each view is
    // kept here so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View view) {
                target.onBackClick(view);
              }
            }
            );
    view = Utils.findRequiredView(source, R.id.clMessage, "method 'onMessageClick'");
    this.messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View view) {
                target.onMessageClick(view);
              }
            }
            );
    view = Utils.findRequiredView(source, R.id.clPc, "method 'onPcClick'");
    this.pcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View view) {
                target.onPcClick(view);
              }
            }
            );
  }

  @Override
  public void unbind() {
    // The local copy lets target be nulled first, so a second unbind reaches the exception.
    AuthorWritingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvList = null;
    target.tvCreate = null;
    target.refresh = null;
    target.emptyErrorView = null;
    target.vMessageRedDot = null;
    target.vPcRedDot = null;

    // Listeners are removed before the views are dropped, so the views stop holding the activity
    // through the anonymous listeners.
    this.createView.setOnClickListener(null);
    this.createView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.messageView.setOnClickListener(null);
    this.messageView = null;
    this.pcView.setOnClickListener(null);
    this.pcView = null;
  }
}
