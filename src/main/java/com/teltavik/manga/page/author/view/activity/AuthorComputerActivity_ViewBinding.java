/*
 * Binds AuthorComputerActivity's two text views by id and passes clicks on the copy view, together
 * with the clicked view, to onCopyTheLinkClick. unbind clears both fields and removes the click
 * listener. A second call throws IllegalStateException, because the first one clears target.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class AuthorComputerActivity_ViewBinding implements Unbinder {
  public AuthorComputerActivity target;

  public View copyTheLinkView;

  public AuthorComputerActivity_ViewBinding(final AuthorComputerActivity target, View source) {
    this.target = target;

    View view;
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvCopyTheLink, "field 'tvCopyTheLink' and method 'onCopyTheLinkClick'");
    target.tvCopyTheLink = Utils.castView(view, R.id.tvCopyTheLink, "field 'tvCopyTheLink'", AppCompatTextView.class);
    copyTheLinkView = view;
    // The debouncing listener ignores clicks that come too close together, so a quick double tap
    // copies once and shows one toast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyTheLinkClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthorComputerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLink = null;
    target.tvCopyTheLink = null;

    copyTheLinkView.setOnClickListener(null);
    copyTheLinkView = null;
  }
}
