/*
 * Fills the fragment's refresh layout, list and empty/error view from the inflated layout, and
 * fails at bind time if an id is missing. unbind sets these fields to null, which is why the
 * fragment's result callbacks check mRefreshLayout and emptyErrorView for null.
 */
package com.teltavik.manga.page.discover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassifyDetailFragment_ViewBinding implements Unbinder {
  public ClassifyDetailFragment target;

  public ClassifyDetailFragment_ViewBinding(ClassifyDetailFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    ClassifyDetailFragment target = this.target;
    // A repeated unbind throws. target is nulled before the fields, so the next call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyErrorView = null;
  }
}
