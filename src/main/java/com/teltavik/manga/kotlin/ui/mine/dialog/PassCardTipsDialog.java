package com.teltavik.manga.kotlin.ui.mine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.shared.core.databinding.PassCardTipsBinding;
import app.shared.core.widget.dialog.DialogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PassCardTipsDialog extends BaseDialogFragment {

    public PassCardTipsBinding binding;

    @Override
    public View T0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog may be absent at this point; the width is then left unchanged. When present,
        // it is set to 85% of the ratio base.
        Dialog dialog = u2();
        if (dialog != null) {
            DialogUtils.setWidthRatio(dialog, 0.85F);
        }
        // Inflated with the fragment's own inflater and no parent, so the container passed in is
        // not used.
        binding = PassCardTipsBinding.inflate(V());
        return binding.g();
    }

    @Override
    public void o1(View view, Bundle savedInstanceState) {
        binding.closeButton.setOnClickListener(v -> s2());
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void W0() {
        super.W0();
        clearViewCache();
    }
}
