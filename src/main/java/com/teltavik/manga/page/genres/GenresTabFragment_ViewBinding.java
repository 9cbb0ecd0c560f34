/*
 * Binds GenresTabFragment's content container, tag list, pager and empty/error view, and routes
 * clicks on the tv_wish view to onReportClick. unbind clears those fields and removes the click
 * listener, so each binding can be unbound once.
 */
package com.teltavik.manga.page.genres;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

public class GenresTabFragment_ViewBinding implements Unbinder {
    public GenresTabFragment target;

    /**
     * Kept so that unbind can remove the listener it holds.
     */
    public View wishView;

    @UiThread
    public GenresTabFragment_ViewBinding(final GenresTabFragment target, View source) {
        this.target = target;

        // Required lookups throw if the id is absent from the layout, and the typed ones also
        // throw on a view of the wrong type.
        target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.mTabRecycler = Utils.findRequiredViewAsType(source, R.id.tab_recycler, "field 'mTabRecycler'", RecyclerView.class);
        target.mVPContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVPContainer'", ViewPager.class);
        target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        View view = Utils.findRequiredView(source, R.id.tv_wish, "method 'onReportClick'");
        wishView = view;
        // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a
        // quick double tap calls onReportClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReportClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        GenresTabFragment target = this.target;
        // Calling unbind a second time throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContent = null;
        target.mTabRecycler = null;
        target.mVPContainer = null;
        target.emptyErrorView = null;

        // Removing the listener stops later clicks from reaching the fragment after unbinding.
        wishView.setOnClickListener(null);
        wishView = null;
    }
}
