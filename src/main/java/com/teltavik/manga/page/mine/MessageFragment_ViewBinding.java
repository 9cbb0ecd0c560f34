/*
 * Attaches a message list screen's views to a MessageFragment and sends taps on two of them to its
 * onViewClicked, then reverses both in unbind. The constructor finds each view by id under the
 * given root and assigns the fragment's fields. It also keeps its own references to the two
 * clickable views so that unbind can detach their listeners later. The target field shows whether
 * bindings are live: the constructor sets it and unbind clears it, so unbind may run only once.
 */
package com.teltavik.manga.page.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
    public MessageFragment target;

    /**
     * These are held apart from the fragment's fields because unbind nulls tvSelectAll and
     * tvDelete on the fragment before it removes the listeners.
     */
    public View viewSelectAll;
    public View viewDelete;

    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        View view;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        target.llDelete = Utils.findRequiredView(source, R.id.llDelete, "field 'llDelete'");
        // One lookup feeds both the tvSelectAll field and the click wiring, so the view is found
        // once and then cast. A missing id or a wrong type fails here, and the quoted description
        // names the field and method in the error.
        view = Utils.findRequiredView(source, R.id.tvSelectAll, "field 'tvSelectAll' and method 'onViewClicked'");
        target.tvSelectAll = Utils.castView(view, R.id.tvSelectAll, "field 'tvSelectAll'", TextView.class);
        viewSelectAll = view;
        // Both listeners call the same onViewClicked, so the fragment must branch on the clicked
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // A second call finds target already null and throws instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.emptyErrorView = null;
        target.llDelete = null;
        target.tvSelectAll = null;
        target.tvDelete = null;

        // Removing the listeners drops the anonymous listener objects, which keep a reference to
        // the captured fragment.
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
