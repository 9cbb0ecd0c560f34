/*
 * Links CreateBookActivity's view fields and click handlers to views found under a given root, and
 * undoes the link in unbind. The constructor looks up each required id and casts it to the field's
 * type. For the five clickable ids it also keeps the view and installs a debouncing listener that
 * forwards to the matching activity method. unbind clears the target's view fields and those
 * listeners, and a second call fails.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.author.view.view.TagView;

public class CreateBookActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  public CreateBookActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  public View avatarView;
  public View bookGenresView;
  public View submitView;
  public View bookStateView;
  public View addTagsView;

  public CreateBookActivity_ViewBinding(CreateBookActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and appears in the failure if the id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_book_avatar, "field 'mAvatar' and method 'avatar'");
    target.mAvatar = Utils.castView(view, R.id.iv_book_avatar, "field 'mAvatar'", ImageView.class);
    avatarView = view;
    // The debouncing listener screens repeated clicks before forwarding to the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatar(p0);
      }
    });
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.et_book_name_input, "field 'mBookName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.book_genres, "field 'mBookGenres' and method 'bookGenres'");
    target.mBookGenres = Utils.castView(view, R.id.book_genres, "field 'mBookGenres'", TextView.class);
    bookGenresView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bookGenres(p0);
      }
    });
    target.mBookSummary = Utils.findRequiredViewAsType(source, R.id.et_book_summary_input, "field 'mBookSummary'", EditText.class);
    target.mBookTag = Utils.findRequiredViewAsType(source, R.id.tv_book_tags, "field 'mBookTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_state, "field 'mBookState' and method 'bookState'");
    target.mBookState = Utils.castView(view, R.id.tv_book_state, "field 'mBookState'", TextView.class);
    bookStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bookState(p0);
      }
    });
    target.mBookStateTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_state_title, "field 'mBookStateTitle'", TextView.class);
    // The divider needs no cast because its field is a plain View.
    target.mBookStateLine = Utils.findRequiredView(source, R.id.tv_book_state_line, "field 'mBookStateLine'");
    target.mBookSummaryWords = Utils.findRequiredViewAsType(source, R.id.tv_words, "field 'mBookSummaryWords'", TextView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tv_tags_container, "field 'mTagView'", TagView.class);
    target.mEmptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'mEmptyErrorView'", EmptyErrorView.class);
    // The tags title has a click handler but no field, so only the listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_book_tags_title, "method 'addTags'");
    addTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTags(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local first so the field can be cleared before the views are
    // released.
    CreateBookActivity target = this.target;
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.mAvatar = null;
      target.mBookName = null;
      target.mBookGenres = null;
      target.mBookSummary = null;
      target.mBookTag = null;
      target.mSubmit = null;
      target.mBookState = null;
      target.mBookStateTitle = null;
      target.mBookStateLine = null;
      target.mBookSummaryWords = null;
      target.mTagView = null;
      target.mEmptyErrorView = null;

      // Removing the listeners drops the views' references to the activity through the forwarding
      // callbacks.
      avatarView.setOnClickListener(null);
      avatarView = null;
      bookGenresView.setOnClickListener(null);
      bookGenresView = null;
      submitView.setOnClickListener(null);
      submitView = null;
      bookStateView.setOnClickListener(null);
      bookStateView = null;
      addTagsView.setOnClickListener(null);
      addTagsView = null;
    }
  }
}
