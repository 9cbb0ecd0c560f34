/*
 * Connects PurchaseHistoryActivity's refresh layout, list and empty/error view to the inflated
 * layout, failing if any required id is missing or has the wrong type. No click listeners are
 * bound here.
 */
package com.teltavik.manga.page.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PurchaseHistoryActivity_ViewBinding implements Unbinder {
    public PurchaseHistoryActivity target;

    public PurchaseHistoryActivity_ViewBinding(PurchaseHistoryActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    }

    @Override
    public void unbind() {
        PurchaseHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.emptyErrorView = null;
    }
}
