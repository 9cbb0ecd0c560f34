/*
 * Gives the pass-card tips dialog access to its close button, found by id once, through inflate
 * overloads that inflate the layout and pass the view to bind.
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
 * Binding of layout/dialog_pass_card_tips: its views by id.
 */
public class DialogPassCardTipsBinding extends ViewDataBinding {
    /**
     * The dialog's only exposed view. It is null if the layout drops close_button.
     */
    public final TextView closeButton;

    /**
     * The 0 tells ViewDataBinding that no observable fields are tracked.
     */
    public DialogPassCardTipsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        closeButton = root.findViewById(R.id.close_button);
    }

    /**
     * Inflates with no parent and no attachment, leaving the caller to place the view.
     */
    public static DialogPassCardTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPassCardTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The id is looked up under the returned view, which is parent itself when attaching to a
        // non-null parent.
        return bind(inflater.inflate(R.layout.dialog_pass_card_tips, parent, attachToParent));
    }

    /**
     * Also usable on a view that was already inflated, as long as it contains close_button.
     */
    public static DialogPassCardTipsBinding bind(View view) {
        return new DialogPassCardTipsBinding(null, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for any id, because there are no variables.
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
