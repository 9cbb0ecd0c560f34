/*
 * Exposes the redeem-success dialog's bonus text and close button, each found once by id. The
 * inflate overloads lead to bind, which calls the constructor with no binding component.
 */
package com.teltavik.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

/**
 * Binding of layout/dialog_redeem_success: its views by id.
 */
public class DialogRedeemSuccessBinding extends ViewDataBinding {
    /**
     * The caller fills this in. The binding sets no text itself, since executeBindings is empty.
     */
    public final TextView bonusText;
    public final TextView closeButton;

    /**
     * The 0 means no observable fields, so nothing triggers a rebind.
     */
    public DialogRedeemSuccessBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Null if the layout lacks bonus_text.
        bonusText = root.findViewById(R.id.bonus_text);
        closeButton = root.findViewById(R.id.close_button);
    }

    /**
     * Inflates with no parent, leaving the view unattached.
     */
    public static DialogRedeemSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogRedeemSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The lookups run under what inflate returns: the new root, or parent when attaching to a
        // non-null parent.
        return bind(inflater.inflate(R.layout.dialog_redeem_success, parent, attachToParent));
    }

    /**
     * Can also wrap a view that was inflated elsewhere.
     */
    public static DialogRedeemSuccessBinding bind(View view) {
        return new DialogRedeemSuccessBinding(null, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every id, as the layout declares no variables.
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
