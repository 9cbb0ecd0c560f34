/*
 * A non-cancelable dialog shown when an order cannot be verified, offering a retry that calls back
 * to the caller and, optionally, a feedback page. Callers build it with newInstance, whose flag
 * decides whether the feedback button is visible, and register a listener with setListener before
 * retry is tapped.
 */
package com.teltavik.manga.page.mine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.teltavik.manga.kotlin.ui.mine.dialog.BaseDialogFragment;

import com.teltavik.manga.base.config.AppConfig;
import com.teltavik.manga.base.utils.NavigationUtils;
import app.manga.common.core.init.FragmentInitializer;
import com.teltavik.manga.databinding.DialogOrderVerifyFailBinding;

public class OrderVerifyFailDialog extends BaseDialogFragment {
    public DialogOrderVerifyFailBinding binding;
    /**
     * May stay null, in which case retry only dismisses the dialog.
     */
    public OnRetryListener listener;

    public interface OnRetryListener {
        void onRetry();
    }

    public final void bindClickListeners() {
        binding.retryButton.setOnClickListener(view -> onRetryClick(view));
        binding.feedbackButton.setOnClickListener(view -> onFeedbackClick(view));
        // Visibility is set only when arguments exist; a dialog made without newInstance keeps the
        // layout's default visibility for the feedback button.
        if (getArguments() != null) {
            if (getArguments().getBoolean("show_feedback", false)) {
                binding.feedbackButton.setVisibility(View.VISIBLE);
            } else {
                binding.feedbackButton.setVisibility(View.GONE);
            }
        }
    }

    private void onRetryClick(View view) {
        OnRetryListener onRetryListener = this.listener;
        if (onRetryListener != null) {
            onRetryListener.onRetry();
        }
        dismiss();
    }

    private void onFeedbackClick(View view) {
        // Opens the feedback route, appended as a hash fragment to AppConfig.WEB_BASE_URL, then
        // dismisses.
        String url = AppConfig.WEB_BASE_URL + "#/feedback";
        NavigationUtils.openUrl(requireContext(), url);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentInitializer.init(this);
        // Back presses and outside taps cannot close it, leaving the retry and feedback buttons as
        // the ways to dismiss it.
        setCancelable(false);
    }

    public void setListener(OnRetryListener listener2) {
        this.listener = listener2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogOrderVerifyFailBinding inflated = DialogOrderVerifyFailBinding.inflate(inflater, container, false);
        this.binding = inflated;
        bindClickListeners();
        return inflated.getRoot();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // A dim amount of zero leaves the screen behind the dialog fully visible.
        window.setDimAmount(0.0f);
        return dialog;
    }

    /**
     * enableContactService is unboxed, so passing null throws a NullPointerException.
     */
    public static OrderVerifyFailDialog newInstance(Boolean enableContactService) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_feedback", enableContactService.booleanValue());
        OrderVerifyFailDialog dialog = new OrderVerifyFailDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
}
