/*
 * Connects SearchActivity's ButterKnife fields and cancel handler to the views found by id under a
 * given root view, and undoes this on unbind. Required lookups fill the five view fields. The
 * cancel view gets a debouncing listener that forwards taps to onViewClicked. unbind nulls the
 * target and its view fields and removes that listener.
 */
package com.teltavik.manga.page.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.search.widget.SearchInputView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  public View cancelView;

  public SearchActivity_ViewBinding(SearchActivity target, View view) {
    this.target = target;
    target.mRefreshHintLayout = Utils.findRequiredViewAsType(view, R.id.srl_refresh_hint, "field 'mRefreshHintLayout'", SmartRefreshLayout.class);
    target.mRefreshRecommendLayout = Utils.findRequiredViewAsType(view, R.id.srl_refresh_recommend, "field 'mRefreshRecommendLayout'", SmartRefreshLayout.class);
    target.mRefreshResultLayout = Utils.findRequiredViewAsType(view, R.id.srl_refresh_result, "field 'mRefreshResultLayout'", SmartRefreshLayout.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(view, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    target.mSearchInput = Utils.findRequiredViewAsType(view, R.id.search_input, "field 'mSearchInput'", SearchInputView.class);
    // Kept in a field so that unbind can remove its click listener.
    this.cancelView = Utils.findRequiredView(view, R.id.tv_cancel, "method 'onViewClicked'");
    ((View) this.cancelView).setOnClickListener(new DebouncingOnClickListener() {

      // DebouncingOnClickListener drops quick repeated taps before doClick runs.
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }


  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A null target means unbind has already run, so a second call throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // The activity's fields become null here, which is why its later callbacks check its views for
    // null.
    target.mRefreshHintLayout = null;
    target.mRefreshRecommendLayout = null;
    target.mRefreshResultLayout = null;
    target.emptyErrorView = null;
    target.mSearchInput = null;
    this.cancelView.setOnClickListener(null);
    this.cancelView = null;
  }
}
