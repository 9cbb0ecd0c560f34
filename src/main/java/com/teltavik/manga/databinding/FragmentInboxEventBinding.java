/*
 * Wraps an already inflated inbox-event fragment view, fetching its list, pull-to-refresh
 * container and empty/error view once by id. It has no inflate or bind method, so instances come
 * only from the constructor. There are no variables, so the binding callbacks do nothing.
 */
package com.teltavik.manga.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

/**
 * Binding of layout/fragment_inbox_event.xml, written as the data binding compiler would: the views with ids,
 * created by DataBinderMapperImpl from the root tagged "layout/fragment_inbox_event_0".
 */
public class FragmentInboxEventBinding extends ViewDataBinding {
    /**
     * Set once. The adapter and data come from the caller.
     */
    public final RecyclerView recyclerView;
    /**
     * A SmartRefreshLayout, the container that gives the list its pull-to-refresh gesture.
     */
    public final SmartRefreshLayout refreshLayout;
    public final EmptyErrorView emptyView;

    /**
     * root must be the fragment layout's own root view, since each lookup searches below it.
     */
    public FragmentInboxEventBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed fields.
        super(bindingComponent, root, 0);
        // These ids are camelCase in the XML. A field is null if its id is missing.
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        emptyView = root.findViewById(R.id.emptyView);
        // Stores the binding on root so DataBindingUtil can return it from that view.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
