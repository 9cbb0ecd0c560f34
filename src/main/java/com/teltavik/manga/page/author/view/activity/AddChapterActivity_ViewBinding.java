/*
 * Connects AddChapterActivity to its layout. The constructor finds each view by id under source,
 * stores it in the activity's fields, and sends clicks on the delete and save-draft views to the
 * activity's delete and saveDraft methods. It keeps those two views itself so that unbind can
 * remove their listeners. unbind clears everything and works only once; a second call throws
 * IllegalStateException.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;

public class AddChapterActivity_ViewBinding implements Unbinder {
  public AddChapterActivity target;

  public View deleteView;

  public View saveDraftView;

  public AddChapterActivity_ViewBinding(final AddChapterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type. The quoted text
    // names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.stv_title, "field 'mTitle'", SimpleTitleView.class);
    target.mChapterContentInput = Utils.findRequiredViewAsType(source, R.id.et_chapter_content_input, "field 'mChapterContentInput'", EditText.class);
    target.mChapterNameInput = Utils.findRequiredViewAsType(source, R.id.et_chapter_name_input, "field 'mChapterNameInput'", EditText.class);
    target.mWords = Utils.findRequiredViewAsType(source, R.id.tv_words, "field 'mWords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDelete' and method 'delete'");
    target.mDelete = Utils.castView(view, R.id.tv_delete, "field 'mDelete'", TextView.class);
    deleteView = view;
    // A DebouncingOnClickListener drops clicks that follow one another too quickly, so a double
    // tap does not call delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_draft, "field 'mSaveDraft' and method 'saveDraft'");
    target.mSaveDraft = Utils.castView(view, R.id.tv_save_draft, "field 'mSaveDraft'", TextView.class);
    saveDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveDraft();
      }
    });
    target.mEmptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'mEmptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    AddChapterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above catches a repeated unbind.
    this.target = null;

    target.mTitle = null;
    target.mChapterContentInput = null;
    target.mChapterNameInput = null;
    target.mWords = null;
    target.mDelete = null;
    target.mSaveDraft = null;
    target.mEmptyErrorView = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    saveDraftView.setOnClickListener(null);
    saveDraftView = null;
  }
}
