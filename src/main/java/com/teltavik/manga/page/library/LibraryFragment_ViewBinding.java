/*
 * Connects LibraryFragment's view fields and click handlers to the inflated layout. The
 * constructor looks up each view by id and assigns it to the fragment. For the six clickable ids
 * it also installs a listener that forwards to the matching handler, and it keeps that view so the
 * listener can be removed later. unbind reverses this once: it clears the fragment's view fields,
 * detaches every listener and drops the stored views. A second call throws IllegalStateException.
 */
package com.teltavik.manga.page.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.library.widget.nestrecycler.NestedRecyclerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LibraryFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    public LibraryFragment target;

    /**
     * This field and the next five keep each clickable view so unbind can remove its listener,
     * including the search, history and welfare ids that have no fragment field.
     */
    public View cancelView;

    public View removeView;

    public View selectAllView;

    public View searchView;

    public View historyView;

    public View welfareView;

    /**
     * Utils.findRequiredView finds the view by id; castView and findRequiredViewAsType also cast it to the given class. The quoted
     * field names are used as error text when a lookup fails.
     */
    public LibraryFragment_ViewBinding(final LibraryFragment target, View source) {
        this.target = target;

        View view;
        target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.clShelfTop = Utils.findRequiredViewAsType(source, R.id.cl_shelf_top, "field 'clShelfTop'", ConstraintLayout.class);
        target.clShelfEdit = Utils.findRequiredViewAsType(source, R.id.cl_shelf_edit, "field 'clShelfEdit'", ConstraintLayout.class);
        target.mSvgaImage = Utils.findRequiredViewAsType(source, R.id.svgaImage, "field 'mSvgaImage'", SVGAImageView.class);
        target.mIvWelfare = Utils.findRequiredViewAsType(source, R.id.iv_welfare, "field 'mIvWelfare'", ImageView.class);
        // One lookup serves both the field and the click binding; the error text names both, so a
        // missing id reports everything that depends on it.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // ButterKnife's debouncing listener ignores further clicks on any bound view until the
        // main thread has run once more, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onRemoveClick'");
        target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", TextView.class);
        removeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveClick(p0);
            }
        });
        target.clRemove = Utils.findRequiredViewAsType(source, R.id.ll_remove, "field 'clRemove'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onSelectAllClick'");
        target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAllClick(p0);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", NestedRecyclerView.class);
        target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        // These three ids bind only a click handler; the fragment holds no field for them.
        view = Utils.findRequiredView(source, R.id.iv_lib_search, "method 'onSearchClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lib_history, "method 'onHistoryClick'");
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHistoryClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_welfare, "method 'onWelfare'");
        welfareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWelfare();
            }
        });
    }

    @Override
    public void unbind() {
        LibraryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields stay null until a new binding is made.
        target.llContent = null;
        target.clShelfTop = null;
        target.clShelfEdit = null;
        target.mSvgaImage = null;
        target.mIvWelfare = null;
        target.tvCancel = null;
        target.tvRemove = null;
        target.clRemove = null;
        target.tvSelectAll = null;
        target.refreshLayout = null;
        target.rvList = null;
        target.emptyErrorView = null;

        // Listeners are removed through the stored views because the fragment's fields are already
        // null and some of these ids never had a field.
        cancelView.setOnClickListener(null);
        cancelView = null;
        removeView.setOnClickListener(null);
        removeView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        historyView.setOnClickListener(null);
        historyView = null;
        welfareView.setOnClickListener(null);
        welfareView = null;
    }
}
