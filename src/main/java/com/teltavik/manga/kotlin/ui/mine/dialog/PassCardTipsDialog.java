/*
 * A tips dialog about the pass card, sized to 85% of the screen width and closed by its own
 * button. It inflates its binding in onCreateView and wires the close button after the view
 * exists. Showing and dismissing go through the guarded methods of BaseDialogFragment.
 */
package com.teltavik.manga.kotlin.ui.mine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavik.manga.databinding.DialogPassCardTipsBinding;
import com.teltavik.manga.base.utils.DialogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PassCardTipsDialog extends BaseDialogFragment {

    public DialogPassCardTipsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Sizing is skipped when the fragment has no dialog.
        if (dialog != null) {
            DialogUtils.setWidthRatio(dialog, 0.85F);
        }
        // Inflated with no parent, so the dialog window owns the layout.
        binding = DialogPassCardTipsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.closeButton.setOnClickListener(v -> dismiss());
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
