/*
 * Lets the user enter a redeem code, send it to the server, and show the returned bonus in a
 * dialog. The code is sent as a JSON object with a single "code" property, and the request is
 * bound to the activity's lifecycle. Input errors and server errors share the one error label,
 * which hides again as soon as the text changes.
 */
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
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import app.shared.common.base.util.rx.LifecycleTransformer;
import com.teltavik.manga.databinding.ActivityRedeemBinding;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class RedeemActivity extends BaseBindingActivity<ActivityRedeemBinding> {

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // INVISIBLE rather than GONE, so the label keeps its space and the layout does not
            // shift while typing.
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
        // An empty field shows the prompt and sends no request.
        if (TextUtils.isEmpty(code)) {
            getBinding().errorText.setVisibility(View.VISIBLE);
            getBinding().errorText.setText(R.string.please_enter_the_exchange_code);
        } else {
            JsonObject paramMap = new JsonObject();
            paramMap.addProperty("code", code);
            ApiManager.getInstance().getApi().redeemCode(paramMap)
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(IoScheduler.transformer())
                    .as(LifecycleTransformer.bindLifecycle(this))
                    .subscribe(this::onRedeemSuccess, this::onRedeemError);

        }
    }

    private void onRedeemSuccess(JsonElement result) {
        // The bonus falls back to 0 when the reply is not an object or has no integer "bonus". For
        // example, {"bonus":50} gives 50, while {} makes get return null, and the resulting
        // exception is caught, leaving 0.
        int bonus = 0;
        try {
            if (result.isJsonObject()) {
                bonus = result.getAsJsonObject().get("bonus").getAsInt();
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
        // The same message is shown inline and as a toast.
        getBinding().errorText.setText(error.getMessage());
        ToastUtils.show(error.getMessage());
    }

    private void onFollowUsClick() {
        NavigationUtils.openUrl(this,getString(R.string.follow_us_url));
    }

    @Override
    public void initData() {

    }
}
