/*
 * Exposes the force-login dialog's close and dismiss buttons, three login buttons and a loading
 * image, each found once by id when the binding is built. inflate inflates the layout and passes
 * the result to bind, which wraps it with no binding component. With no variables, the data
 * binding callbacks do nothing.
 */
package com.teltavik.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teltavik.manga.R;

/**
 * Binding of layout/dialog_force_login.xml, written as the data binding compiler would: the views with ids,
 * created by DataBinderMapperImpl from the root tagged "layout/dialog_force_login_0".
 */
public class DialogForceLoginBinding extends ViewDataBinding {
    /**
     * The five buttons are typed as plain View, so callers can set click listeners but need a cast
     * for anything widget-specific.
     */
    public final View closeButton;
    public final View dismissButton;
    public final View otherLoginButton;
    public final View facebookButton;
    public final View googleButton;
    /** Its drawable is an animation, run while a login is on its way. */
    public final ImageView loadingView;

    /**
     * Each field is null if root holds no view with that id.
     */
    public DialogForceLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A local field count of 0 means no observed fields, so onFieldChange never asks for a
        // rebind.
        super(bindingComponent, root, 0);
        closeButton = root.findViewById(R.id.close_button);
        dismissButton = root.findViewById(R.id.dismiss_button);
        otherLoginButton = root.findViewById(R.id.other_login_button);
        facebookButton = root.findViewById(R.id.facebook_button);
        googleButton = root.findViewById(R.id.google_button);
        // A null here would break any caller that reaches for the animated drawable, so the layout
        // must keep this id.
        loadingView = root.findViewById(R.id.loading_view);
        // Stores the binding on the root view so DataBindingUtil can find it again from that view.
        setRootTag(root);
    }

    public static DialogForceLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The views are looked up under what inflate returns: the layout root, or parent itself
        // when attaching to a non-null parent.
        return bind(inflater.inflate(R.layout.dialog_force_login, parent, attachToParent));
    }

    public static DialogForceLoginBinding bind(View view) {
        return new DialogForceLoginBinding(null, view);
    }

    /**
     * Empty because no variable values exist to write into the views.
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
     * Refuses every id with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
