/*
 * Gives the pass-card history fragment its pull-to-refresh container and list, each found once by
 * id. The one-argument inflate passes a null parent to the three-argument inflate, which inflates
 * the layout and hands the view to bind. bind calls the constructor with no binding component. The
 * data binding callbacks are no-ops because there are no variables.
 */
package com.teltavik.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

/**
 * Binding of layout/fragment_pass_card_history: its views by id.
 */
public class FragmentPassCardHistoryBinding extends ViewDataBinding {
    /**
     * Wraps the list to provide pull-to-refresh. Its refresh listeners are set by the caller.
     */
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    /**
     * Each field is null when root lacks that id.
     */
    public FragmentPassCardHistoryBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Ids are snake_case here, so they must match the XML exactly.
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static FragmentPassCardHistoryBinding inflate(LayoutInflater inflater) {
        // Leaves the view unattached to any container.
        return inflate(inflater, null, false);
    }

    public static FragmentPassCardHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true and parent is non-null, inflate returns parent, and the ids
        // are looked up under it.
        return bind(inflater.inflate(R.layout.fragment_pass_card_history, parent, attachToParent));
    }

    public static FragmentPassCardHistoryBinding bind(View view) {
        // Can also wrap a view that was already inflated.
        return new FragmentPassCardHistoryBinding(null, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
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
}
