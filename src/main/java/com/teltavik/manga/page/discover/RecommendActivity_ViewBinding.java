/*
 * Binds the recommend activity's empty-error view by id from the given root and clears it on
 * unbind; a second unbind throws because the activity reference is dropped first.
 */
package com.teltavik.manga.page.discover;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

public class RecommendActivity_ViewBinding implements Unbinder {
  public RecommendActivity activity;

  public RecommendActivity_ViewBinding(RecommendActivity activity, View source) {
    this.activity = activity;

    // Throws if the layout has no view with this id or if that view is not an EmptyErrorView.
    activity.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    RecommendActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.emptyErrorView = null;
  }
}
