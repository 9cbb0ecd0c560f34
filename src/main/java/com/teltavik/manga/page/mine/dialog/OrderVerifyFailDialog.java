package com.teltavik.manga.page.mine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.teltavik.manga.kotlin.ui.mine.dialog.BaseDialogFragment;

import app.manga.common.base.config.AppConfig;
import app.manga.common.base.util.NavigationUtils;
import app.manga.common.core.init.FragmentInitializer;
import app.manga.common.databinding.DialogOrderVerifyFailBinding;

/**
 * Shown when an order check fails; it offers a retry and an optional feedback page.
 */
public class OrderVerifyFailDialog extends BaseDialogFragment {
    public DialogOrderVerifyFailBinding binding;
    public OnRetryListener listener;

    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * The feedback button follows the "show_feedback" flag; when there are no arguments, its
     * layout visibility stays as it is.
     */
    public final void bindClickListeners() {
        binding.retryButton.setOnClickListener(view -> onRetryClick(view));
        binding.feedbackButton.setOnClickListener(view -> onFeedbackClick(view));
        if (I() != null) {
            if (I().getBoolean("show_feedback", false)) {
                binding.feedbackButton.setVisibility(0);
            } else {
                binding.feedbackButton.setVisibility(8);
            }
        }
    }

    /**
     * The listener is optional, so the dialog is dismissed even when none is set.
     */
    private void onRetryClick(View view) {
        OnRetryListener onRetryListener = this.listener;
        if (onRetryListener != null) {
            onRetryListener.onRetry();
        }
        s2();
    }

    private void onFeedbackClick(View view) {
        // The feedback page is the "#/feedback" route of the web base URL.
        String url = AppConfig.WEB_BASE_URL + "#/feedback";
        NavigationUtils.openUrl(C(), url);
        s2();
    }

    @Override
    public void P0(Bundle savedInstanceState) {
        super.P0(savedInstanceState);
        FragmentInitializer.init(this);
        B2(false);
    }

    public void setListener(OnRetryListener listener2) {
        this.listener = listener2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogOrderVerifyFailBinding inflated = DialogOrderVerifyFailBinding.inflate(inflater, container, false);
        this.binding = inflated;
        bindClickListeners();
        return inflated.g();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        window.setDimAmount(0.0f);
        return dialog;
    }

    /**
     * Unboxes the Boolean, so passing null throws a NullPointerException.
     */
    public static OrderVerifyFailDialog newInstance(Boolean enableContactService) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_feedback", enableContactService.booleanValue());
        OrderVerifyFailDialog dialog = new OrderVerifyFailDialog();
        dialog.X1(bundle);
        return dialog;
    }
}
