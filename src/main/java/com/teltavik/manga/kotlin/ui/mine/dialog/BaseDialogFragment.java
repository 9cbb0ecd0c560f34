package com.teltavik.manga.kotlin.ui.mine.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Adding the same instance twice would fail, so show does nothing while the dialog is
     * attached. The class's simple name is used as the fragment tag.
     */
    public final void show(FragmentManager manager) {
        if (!isAdded()) {
            super.show(manager, this.getClass().getSimpleName());
        }
    }

    @Override
    public void dismiss() {
        // Dismissing a dialog that is not attached is ignored instead of reaching the fragment
        // manager.
        if (isAdded()) {
            super.dismiss();
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
