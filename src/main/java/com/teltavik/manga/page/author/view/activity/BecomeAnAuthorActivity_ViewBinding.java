/*
 * Attaches BecomeAnAuthorActivity's onSaveClick to the tvSave view through a debouncing listener,
 * and removes it again in unbind, which throws if called a second time.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class BecomeAnAuthorActivity_ViewBinding implements Unbinder {

  public BecomeAnAuthorActivity target;

  public View saveView;

  public BecomeAnAuthorActivity_ViewBinding(final BecomeAnAuthorActivity target, View source) {
    this.target = target;

    View view;
    // No activity field receives tvSave; the view is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onSaveClick'");
    this.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View view) {
                target.onSaveClick(view);
              }
            }
            );
  }

  @Override
  public void unbind() {
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    this.saveView.setOnClickListener(null);
    this.saveView = null;
  }
}
