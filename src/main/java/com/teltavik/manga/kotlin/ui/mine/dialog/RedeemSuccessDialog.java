/*
 * A dialog that reports a successful redeem and shows the bonus the server returned. The amount
 * travels in the fragment arguments as well as in a field, and onViewCreated reads the arguments
 * first, so the text stays correct when the system rebuilds the dialog. Sizing and closing match
 * the other dialogs in the package.
 */
package com.teltavik.manga.kotlin.ui.mine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavik.manga.databinding.DialogRedeemSuccessBinding;
import com.teltavik.manga.base.utils.DialogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RedeemSuccessDialog extends BaseDialogFragment {

    public final int bonus;
    public DialogRedeemSuccessBinding binding;

    /**
     * The bonus is also kept in the arguments, so a dialog the system recreates shows it again.
     */
    public RedeemSuccessDialog(int bonus) {
        this.bonus = bonus;
        Bundle arguments = new Bundle();
        arguments.putInt("bonus", bonus);
        setArguments(arguments);
    }

    /** For the system, which recreates the dialog with its saved arguments. */
    public RedeemSuccessDialog() {
        // Starts with a bonus of 0; the saved arguments then supply the real amount.
        this(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            DialogUtils.setWidthRatio(dialog, 0.85F);
        }
        binding = DialogRedeemSuccessBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.closeButton.setOnClickListener(v -> dismiss());
        // Example: new RedeemSuccessDialog(50) stores 50 under "bonus", so the text reads "50".
        // The field is used only if the key is missing.
        binding.bonusText.setText(String.valueOf(requireArguments().getInt("bonus", bonus)));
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
