/*
 * Binds GenresIndexFragment's refresh layout, list and empty/error view from its inflated root,
 * and clears them again on unbind.
 */
package com.teltavik.manga.page.genres;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GenresIndexFragment_ViewBinding implements Unbinder {
    public GenresIndexFragment target;

    @UiThread
    public GenresIndexFragment_ViewBinding(GenresIndexFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // type, naming the quoted field in the message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    }

    @Override
    public void unbind() {
        GenresIndexFragment target = this.target;
        // A second unbind fails at once instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's null checks on these fields turn late presenter callbacks
        // into no-ops.
        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.emptyErrorView = null;
    }
}
