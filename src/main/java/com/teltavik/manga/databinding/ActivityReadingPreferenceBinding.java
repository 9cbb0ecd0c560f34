/*
 * Holds the two views of the reading-preference screen, a RecyclerView and a TextView, each
 * fetched once by id when the binding is built. There are no variables or observed fields, so the
 * binding callbacks do nothing and the fields never change.
 */
package com.teltavik.manga.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.teltavik.manga.R;

/**
 * Binding of layout/activity_reading_preference.xml, written as the data binding compiler would: the views with ids,
 * created by DataBinderMapperImpl from the root tagged "layout/activity_reading_preference_0".
 */
public class ActivityReadingPreferenceBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned.
     */
    @NonNull
    public final RecyclerView bannerInitialized;
    @NonNull
    public final TextView toolbarScrollY;

    public ActivityReadingPreferenceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields, so onFieldChange is never expected to trigger a
        // rebind.
        super(bindingComponent, root, 0);
        // If the layout lacks this id, findViewById yields null despite the @NonNull mark.
        this.bannerInitialized = root.findViewById(R.id.banner_initialized);
        this.toolbarScrollY = root.findViewById(R.id.toolbar_scroll_y);
        // Ties the binding to the root view so DataBindingUtil can return it from that view later.
        setRootTag(root);
    }

    /**
     * Empty because no variable exists whose value would have to be pushed into a view.
     */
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
     * Every id is refused with false, since the layout defines nothing to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
