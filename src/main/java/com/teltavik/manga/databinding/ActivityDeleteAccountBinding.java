/*
 * Holds the views of activity_delete_account, looked up by id once in the constructor: back and
 * delete buttons and the texts for user name, email, coins and bonus. It has no variables or
 * observed fields, so setVariable rejects every one and the binding steps do nothing.
 */
package com.teltavik.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

/**
 * Binding of layout/activity_delete_account: its views by id.
 */
public class ActivityDeleteAccountBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final TextView userName;
    public final TextView email;
    public final TextView coin;
    public final TextView bonus;
    public final TextView deleteButton;

    public ActivityDeleteAccountBinding(DataBindingComponent component, View root) {
        // 0 observed fields, matching onFieldChange, which never reports a change.
        super(component, root, 0);
        backButton = root.findViewById(R.id.back_button);
        userName = root.findViewById(R.id.user_name);
        email = root.findViewById(R.id.email);
        coin = root.findViewById(R.id.coin);
        bonus = root.findViewById(R.id.bonus);
        deleteButton = root.findViewById(R.id.delete_button);
    }

    public static ActivityDeleteAccountBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and unattached; the caller adds the root to a view tree.
        return inflate(inflater, null, false);
    }

    public static ActivityDeleteAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.activity_delete_account, parent, attachToParent));
    }

    public static ActivityDeleteAccountBinding bind(View view) {
        // No DataBindingComponent is used; a view lacking one of these ids leaves that field null.
        return new ActivityDeleteAccountBinding(null, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // false tells the caller the variable id is not known here.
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
