package com.teltavik.manga.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teltavik.manga.R;

/**
 * Binding of layout/dialog_read_back_confirm.xml, written as the data binding compiler would: the views with ids,
 * created by DataBinderMapperImpl from the root tagged "layout/dialog_read_back_confirm_0".
 */
public class DialogReadBackConfirmBinding extends ViewDataBinding {

    /**
     * No child view has a field; reach children through getRoot(). The 0 means nothing is
     * observed.
     */
    public DialogReadBackConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Tags the root so DataBindingUtil.getBinding(root) returns this binding.
        setRootTag(root);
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
