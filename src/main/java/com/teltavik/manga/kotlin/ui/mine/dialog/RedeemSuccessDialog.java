package com.teltavik.manga.kotlin.ui.mine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.shared.core.databinding.RedeemSuccessBinding;
import app.shared.core.widget.dialog.DialogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RedeemSuccessDialog extends BaseDialogFragment {

    public final int bonus;
    public RedeemSuccessBinding binding;

    /**
     * The bonus is held in a plain field, not in the arguments, so it is not restored if the
     * system recreates the dialog.
     */
    public RedeemSuccessDialog(int bonus) {
        this.bonus = bonus;
    }

    @Override
    public View T0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same 85% width as the other dialogs; the step is skipped when no dialog exists yet.
        Dialog dialog = u2();
        if (dialog != null) {
            DialogUtils.setWidthRatio(dialog, 0.85F);
        }
        binding = RedeemSuccessBinding.inflate(V());
        return binding.g();
    }

    @Override
    public void o1(View view, Bundle savedInstanceState) {
        binding.closeButton.setOnClickListener(v -> s2());
        // The bonus is shown as a bare number, 0 when the redeem response had no readable bonus.
        binding.bonusText.setText(String.valueOf(bonus));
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
