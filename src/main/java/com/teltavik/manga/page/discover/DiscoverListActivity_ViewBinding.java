/*
 * Connects DiscoverListActivity's four annotated fields to views found by id under source, cast to
 * each field's type. findRequiredViewAsType throws when an id is absent.
 */
package com.teltavik.manga.page.discover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiscoverListActivity_ViewBinding implements Unbinder {
  public DiscoverListActivity target;

  public DiscoverListActivity_ViewBinding(DiscoverListActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvList'", RecyclerView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", SimpleTitleView.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    DiscoverListActivity target = this.target;
    // unbind nulls target first, so a second call throws. The activity's fields become null, which
    // its null checks guard against.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.rvList = null;
    target.mTitleView = null;
    target.emptyErrorView = null;
  }
}
