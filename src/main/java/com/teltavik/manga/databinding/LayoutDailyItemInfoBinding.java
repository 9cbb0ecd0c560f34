/*
 * Holds one sign-in day's name, bonus and state views, each found once by id. inflate always
 * inflates without attaching and adds the view to the parent only when asked, so bind always gets
 * the item's own root. The layout has no variables, so the binding callbacks are no-ops.
 */
package com.teltavik.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

/**
 * Binding of layout_daily_item_info, one day of the sign-in week: its name, its bonus and whether
 * it is signed.
 */
public class LayoutDailyItemInfoBinding extends ViewDataBinding {
    public final TextView tvDay;
    public final TextView tvBonus;
    /**
     * An ImageView, so the caller shows the signed state by image. The binding sets none itself.
     */
    public final ImageView ivState;

    /**
     * A field is null when root has no view with its id.
     */
    public LayoutDailyItemInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvDay = root.findViewById(R.id.tv_day);
        tvBonus = root.findViewById(R.id.tv_bonus);
        ivState = root.findViewById(R.id.iv_state);
        // Tags root so DataBindingUtil can return this binding from it.
        setRootTag(root);
    }

    public static LayoutDailyItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Not attached here, so inflate returns the item's root and not the parent. root is still
        // used to build the item's layout params.
        View view = inflater.inflate(R.layout.layout_daily_item_info, root, false);
        // With root null, the item is returned unattached even if attachToRoot is true.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        // For example, calling inflate(inflater, row, true) once per day adds one item to row on
        // each call. Each call returns that item's own binding, whose tvDay lies inside that item
        // rather than being the first tv_day in row.
        return bind(view);
    }

    public static LayoutDailyItemInfoBinding bind(@NonNull View view) {
        return new LayoutDailyItemInfoBinding(null, view);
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

    /**
     * Returns false for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
