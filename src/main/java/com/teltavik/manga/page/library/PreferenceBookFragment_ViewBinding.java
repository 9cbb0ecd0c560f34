/*
 * Binds only emptyErrorView for PreferenceBookFragment, looking it up by id in the constructor.
 * unbind clears it, and because target is nulled on the first call, a second call throws
 * IllegalStateException.
 */
package com.teltavik.manga.page.library;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

public class PreferenceBookFragment_ViewBinding implements Unbinder {
  public PreferenceBookFragment target;

  public PreferenceBookFragment_ViewBinding(PreferenceBookFragment target, View source) {
    this.target = target;

    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    PreferenceBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyErrorView = null;
  }
}
