/*
 * Binds activity_pass_card's close button, MagicIndicator tab strip and ViewPager by id in the
 * constructor. It holds no variables or observed fields, so setVariable always returns false and
 * executeBindings has nothing to apply.
 */
package com.teltavik.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

/**
 * Binding of layout/activity_pass_card: its views by id.
 */
public class ActivityPassCardBinding extends ViewDataBinding {
    public final ImageView closeView;
    public final MagicIndicator magicIndicator;
    public final ViewPager viewPager;

    public ActivityPassCardBinding(DataBindingComponent component, View root) {
        // No observed fields are registered.
        super(component, root, 0);
        closeView = root.findViewById(R.id.close_view);
        magicIndicator = root.findViewById(R.id.magic_indicator);
        viewPager = root.findViewById(R.id.view_pager);
    }

    public static ActivityPassCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPassCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Every factory ends in bind, which builds the binding from the inflated view with no
        // DataBindingComponent.
        return bind(inflater.inflate(R.layout.activity_pass_card, parent, attachToParent));
    }

    public static ActivityPassCardBinding bind(View view) {
        return new ActivityPassCardBinding(null, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /**
     * Empty since there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Always false: nothing can be pending without variables.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
