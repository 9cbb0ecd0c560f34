/*
 * ButterKnife binding for BookBottomMenu: the constructor looks up the three icon views in the
 * inflated layout and stores them in the menu's fields, and unbind clears them again.
 */
package com.teltavik.manga.page.novel.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class BookBottomMenu_ViewBinding implements Unbinder {
  public BookBottomMenu target;

  public BookBottomMenu_ViewBinding(BookBottomMenu target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name is used in that error message.
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.ivNight = Utils.findRequiredViewAsType(source, R.id.iv_night, "field 'ivNight'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookBottomMenu target = this.target;
    // A second unbind call throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCategory = null;
    target.ivSetting = null;
    target.ivNight = null;
  }
}
