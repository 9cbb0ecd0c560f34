/*
 * Gives the redeem screen direct access to its code input, error text and three buttons, each
 * found by id once at construction. The one-argument inflate delegates to the three-argument one,
 * which inflates the layout and hands the result to bind. bind is also the way to wrap a view that
 * was inflated elsewhere. With no variables, the data binding callbacks are no-ops.
 */
package com.teltavik.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

/**
 * Binding of layout/activity_redeem: its views by id.
 */
public class ActivityRedeemBinding extends ViewDataBinding {
    /**
     * An EditText, so callers read the entered code from here. The other fields only display text
     * or take clicks.
     */
    public final EditText codeInput;
    public final TextView errorText;
    public final ImageView backButton;
    public final TextView redeemButton;
    public final TextView followUsButton;

    /**
     * A field is null when root has no view with its id.
     */
    public ActivityRedeemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The lookups search below root only.
        codeInput = root.findViewById(R.id.code_input);
        errorText = root.findViewById(R.id.error_text);
        backButton = root.findViewById(R.id.back_button);
        redeemButton = root.findViewById(R.id.redeem_button);
        followUsButton = root.findViewById(R.id.follow_us_button);
    }

    public static ActivityRedeemBinding inflate(LayoutInflater inflater) {
        // Without a parent, the view comes back unattached and its XML layout params are not
        // fitted to any container.
        return inflate(inflater, null, false);
    }

    public static ActivityRedeemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The ids are searched under whatever view inflate returns: the new layout root, or the
        // parent itself when attachToParent is true and parent is non-null.
        return bind(inflater.inflate(R.layout.activity_redeem, parent, attachToParent));
    }

    public static ActivityRedeemBinding bind(View view) {
        // Wraps the view with no binding component.
        return new ActivityRedeemBinding(null, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every id, as nothing can be set.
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
