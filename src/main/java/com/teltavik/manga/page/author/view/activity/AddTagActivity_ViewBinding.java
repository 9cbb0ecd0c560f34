/*
 * Finds the title bar, the tag container and the empty/error view by id under source, and stores
 * them in AddTagActivity's fields; unbind sets them back to null. Each lookup throws if its id is
 * missing or the view has a different type. A second unbind throws IllegalStateException, because
 * the first one clears target.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.author.view.view.TagView;

public class AddTagActivity_ViewBinding implements Unbinder {
  public AddTagActivity target;

  public AddTagActivity_ViewBinding(AddTagActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.stv_title, "field 'mTitle'", SimpleTitleView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tv_tag_container, "field 'mTagView'", TagView.class);
    target.mEmptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'mEmptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    AddTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTagView = null;
    target.mEmptyErrorView = null;
  }
}
