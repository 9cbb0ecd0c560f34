/*
 * Finds the order-verify-fail dialog's retry and feedback buttons once by id and keeps them for
 * the caller to wire up. inflate builds the binding straight from the inflated view, with no
 * binding component and no separate bind step.
 */
package com.teltavik.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

/**
 * Binding of layout/dialog_order_verify_fail: its retry and feedback buttons. It has no variables.
 */
public class DialogOrderVerifyFailBinding extends ViewDataBinding {
    /**
     * A Button, while feedback is a TextView. Both only need click listeners from callers.
     */
    public final Button retryButton;
    public final TextView feedbackButton;

    public DialogOrderVerifyFailBinding(Object bindingComponent, View root) {
        // The component is typed Object here and passed on to ViewDataBinding as given. The 0
        // means no observed fields.
        super(bindingComponent, root, 0);
        retryButton = root.findViewById(R.id.retry_button);
        feedbackButton = root.findViewById(R.id.feedback_button);
    }

    public static DialogOrderVerifyFailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true and root is non-null, inflate returns root, so the buttons are
        // searched for under root.
        return new DialogOrderVerifyFailBinding(null, inflater.inflate(R.layout.dialog_order_verify_fail, root, attachToRoot));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every id, as the layout takes no variables.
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
