/*
 * Connects the fragment's list, refresh layout and empty text to the views of an inflated layout,
 * and clears those fields again on unbind. Each lookup is required, so a layout missing one of
 * these ids fails at bind time instead of leaving a null field.
 */
package com.teltavik.manga.page.author.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BookChapterFragment_ViewBinding implements Unbinder {
  public BookChapterFragment target;

  public BookChapterFragment_ViewBinding(BookChapterFragment target, View source) {
    this.target = target;

    target.mChapterList = Utils.findRequiredViewAsType(source, R.id.rv_chapter_list, "field 'mChapterList'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_chapter_empty, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    BookChapterFragment target = this.target;
    // A second unbind call throws instead of doing nothing. target is cleared first, so any later
    // call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChapterList = null;
    target.mRefresh = null;
    target.mEmptyView = null;
  }
}
