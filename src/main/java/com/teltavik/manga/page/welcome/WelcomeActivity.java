package com.teltavik.manga.page.welcome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.analytics.Analytics;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.utils.LogUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.page.login.LoginActivity;
import com.teltavik.manga.page.welcome.mvp.WelcomePresenter;

import app.google.services.auth.api.signin.helper.SignInHelper;
import app.manga.common.base.util.InstallUtils;
import app.manga.common.page.welcome.view.WelcomeView;
import app.social.ResultCallback;
import app.social.ResultCallbackManager;

import java.util.Collections;

/**
 * The sign-in choices for a visitor: Facebook, Google or e-mail. A login made here replaces the
 * guest session and closes the screen.
 */
public class WelcomeActivity extends BaseMvpActivity<WelcomePresenter> implements WelcomeView {

    /** Opened by a visitor from inside the app (the mine tab, becoming an author). */
    public static final int MODE_VISITOR = 2;
    public static final int REQUEST_GOOGLE = 2457;
    public static final int REQUEST_EMAIL = 2458;

    public int mode;
    public ImageView loadingView;
    public ResultCallbackManager callbackManager;

    public static void start(Activity activity, int mode) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_welcome);
        mode = getIntent().getIntExtra("mode", MODE_VISITOR);
        loadingView = findViewById(R.id.loading_view);
        findViewById(R.id.close_button).setOnClickListener(v -> finish());
        findViewById(R.id.dismiss_button).setOnClickListener(v -> finish());
        findViewById(R.id.facebook_button).setOnClickListener(v -> loginWithFacebook());
        findViewById(R.id.google_button).setOnClickListener(v -> loginWithGoogle());
        findViewById(R.id.other_login_button).setOnClickListener(v ->
                startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_EMAIL));
    }

    @Override
    public WelcomePresenter createPresenter() {
        return new WelcomePresenter(this);
    }

    public void loginWithFacebook() {
        if (!InstallUtils.isFacebookInstalled()) {
            ToastUtils.show(R.string.you_have_not_install_the_app);
            return;
        }
        if (callbackManager == null) {
            callbackManager = ResultCallbackManager.Factory.create();
        }
        LoginManager.getInstance().registerCallback(callbackManager, new ResultCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                showLoading();
                mPresenter.login(result.getAccessToken().getToken(), WelcomePresenter.TYPE_FACEBOOK);
            }

            @Override
            public void onCancel() {
                LogUtils.d("facebook callback cancel");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.d("facebook callback error " + error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
    }

    public void loginWithGoogle() {
        if (!InstallUtils.isGoogleInstalled()) {
            ToastUtils.show(R.string.you_have_not_install_the_app);
            return;
        }
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        startActivityForResult(SignInHelper.getClient(this, options).signInIntent(), REQUEST_GOOGLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EMAIL && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_GOOGLE) {
            try {
                GoogleSignInAccount account = SignInHelper.accountFromIntent(data).getResult(ApiException.class);
                showLoading();
                mPresenter.login(account.getIdToken(), WelcomePresenter.TYPE_GOOGLE);
            } catch (ApiException e) {
                LogUtils.e("google sign-in failed: " + e.getStatusCode());
                ToastUtils.show(R.string.you_have_not_install_the_app);
            }
        }
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingView.getDrawable()).start();
    }

    @Override
    public void hideLoading() {
        ((AnimationDrawable) loadingView.getDrawable()).stop();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoginSuccess(LoginResultBean loginInfo, int type) {
        hideLoading();
        Analytics.logEvent("logging", type == WelcomePresenter.TYPE_GOOGLE ? "google_logging" : "facebook_logging");
        setResult(RESULT_OK);
        finish();
    }
}
