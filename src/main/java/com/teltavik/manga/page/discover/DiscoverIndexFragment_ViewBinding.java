/*
 * Connects DiscoverIndexFragment's four annotated fields to views found by id under source, cast
 * to each field's type. findRequiredViewAsType throws when an id is absent.
 */
package com.teltavik.manga.page.discover;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiscoverIndexFragment_ViewBinding implements Unbinder {
  public DiscoverIndexFragment target;

  public DiscoverIndexFragment_ViewBinding(DiscoverIndexFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverIndexFragment target = this.target;
    // unbind nulls target before clearing the fields. A second call therefore finds null and
    // throws, and the fragment's view fields become null, which its null checks rely on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyErrorView = null;
    target.llContent = null;
  }
}
