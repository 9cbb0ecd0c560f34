/*
 * Binds the selector's wheel view and sends taps on its cancel and done buttons to the matching
 * dialog methods. The debouncing click listeners drop rapid repeat taps. unbind clears the wheel
 * field and detaches both listeners, so the views no longer call into the dialog.
 */
package com.teltavik.manga.page.author.view.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.wheelview.view.WheelView;

public class SimpleWheelSelector_ViewBinding implements Unbinder {
  public SimpleWheelSelector target;

  /**
   * Kept so that unbind can remove the click listeners attached in the constructor.
   */
  public View cancelView;
  public View doneView;

  public SimpleWheelSelector_ViewBinding(SimpleWheelSelector target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mContent'", WheelView.class);
    cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    doneView = Utils.findRequiredView(source, R.id.tv_done, "method 'done'");
    doneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SimpleWheelSelector target = this.target;
    // A second unbind throws. target is nulled first, so that check catches the repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
