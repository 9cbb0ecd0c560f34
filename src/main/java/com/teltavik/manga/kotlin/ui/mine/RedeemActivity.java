package com.teltavik.manga.kotlin.ui.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.teltavik.manga.R;
import com.teltavik.manga.kotlin.BaseBindingActivity;
import com.teltavik.manga.kotlin.ui.mine.dialog.BaseDialogFragment;
import com.teltavik.manga.kotlin.ui.mine.dialog.RedeemSuccessDialog;

import app.common.api.ApiManager;
import app.shared.core.base.net.provider.SchedulerProvider;
import app.shared.core.base.net.scheduler.IoScheduler;
import app.shared.core.base.util.NavigationUtils;
import app.shared.core.base.util.ToastUtils;
import app.shared.core.base.util.rx.LifecycleTransformer;
import app.shared.core.databinding.RedeemBinding;

import d.k.d.k_2;
import d.k.d.m_2;

public final class RedeemActivity extends BaseBindingActivity<RedeemBinding> {

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Editing the code hides the previous error but keeps its space in the layout, so the
            // form does not shift.
            getBinding().errorText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public int setLayoutRes() {
        return R.layout.activity_redeem;
    }

    @Override
    public void init() {
        getBinding().codeInput.addTextChangedListener(textWatcher);
        getBinding().backButton.setOnClickListener(v -> finish());
        getBinding().redeemButton.setOnClickListener(v -> onRedeemClick());
        getBinding().followUsButton.setOnClickListener(v -> onFollowUsClick());
    }

    private void onRedeemClick() {
        String code = getBinding().codeInput.getText().toString();
        // An empty code is rejected locally, so no request is sent and the error text asks for the
        // code instead.
        if (TextUtils.isEmpty(code)) {
            getBinding().errorText.setVisibility(View.VISIBLE);
            getBinding().errorText.setText(R.string.please_enter_the_exchange_code);
        } else {
            m_2 paramMap = new m_2();
            paramMap.u("code", code);
            ApiManager.getInstance().getApi().redeemCode(paramMap)
                    .e(SchedulerProvider.getInstance().io())
                    .e(IoScheduler.main())
                    .b(LifecycleTransformer.bind(this))
                    .a(this::onRedeemSuccess, this::onRedeemError);

        }
    }

    private void onRedeemSuccess(k_2 result) {
        int bonus = 0;
        // A malformed or missing bonus field is caught and leaves bonus at 0, so the success
        // dialog still shows, with 0.
        try {
            if (result.o()) {
                bonus = result.i().w("bonus").c();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseDialogFragment dialog = new RedeemSuccessDialog(bonus);
        FragmentManager fm = getSupportFragmentManager();
        dialog.show(fm);
    }

    private void onRedeemError(Throwable error) {
        getBinding().errorText.setVisibility(View.VISIBLE);
        getBinding().errorText.setText(error.getMessage());
        // The server message appears both inline and as a toast; a null message leaves the inline
        // text empty.
        ToastUtils.show(error.getMessage());
    }

    private void onFollowUsClick() {
        NavigationUtils.openUrl(this,getString(R.string.follow_us_url));
    }

    @Override
    public void initData() {

    }
}
