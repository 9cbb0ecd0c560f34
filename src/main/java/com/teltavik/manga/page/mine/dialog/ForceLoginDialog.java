/*
 * A dialog asks the user to sign in with Facebook or Google, or sends them to LoginActivity for
 * other methods. Each provider path gets a token from that provider's SDK, shows a loading
 * animation and passes the token with a numeric type to a WelcomePresenter built around this
 * dialog; onLoginSuccess then logs an analytics event and opens MainActivity. onCreateView must
 * run before any click, since it creates the binding and presenter the handlers use, and it also
 * starts a deferred app-link lookup whose URI, if one arrives, is handed to MainActivity.
 */
package com.teltavik.manga.page.mine.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.kotlin.ui.mine.dialog.BaseDialogFragment;
import com.teltavik.manga.page.login.LoginActivity;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.welcome.mvp.WelcomePresenter;

import com.teltavik.manga.base.analytics.Analytics;
import app.manga.common.base.util.InstallUtils;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import app.manga.common.core.init.FragmentInitializer;
import com.teltavik.manga.databinding.DialogForceLoginBinding;
import app.manga.common.page.welcome.view.WelcomeView;
import com.teltavik.manga.base.utils.LogUtils;
import app.tools.common.util.WindowUtils;

import java.util.Collections;

public class ForceLoginDialog extends BaseDialogFragment implements WelcomeView {
    /**
     * Created lazily on the first Facebook attempt and reused afterward; onActivityResult forwards
     * results to it only once it exists.
     */
    public CallbackManager callbackManager;
    /**
     * Stays null unless the deferred app-link fetch returns a non-empty target URI; a null value
     * is still passed to MainActivity.start.
     */
    public Uri appLinkUri;
    public DialogForceLoginBinding binding;
    public AnimationDrawable loadingAnimation;
    public WelcomePresenter presenter;

    public final void bindClickListeners() {
        binding.closeButton.setOnClickListener(view -> onCloseClick(view));
        binding.dismissButton.setOnClickListener(view -> onDismissClick(view));
        binding.otherLoginButton.setOnClickListener(view -> onOtherLoginClick(view));
        binding.facebookButton.setOnClickListener(view -> onFacebookClick(view));
        binding.googleButton.setOnClickListener(view -> onGoogleClick(view));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    private void onOtherLoginClick(View view) {
        NavigationUtils.startActivity(requireActivity(), LoginActivity.class, null);
        dismiss();
    }

    private void onFacebookClick(View view) {
        loginWithFacebook();
    }

    private void onGoogleClick(View view) {
        loginWithGoogle();
    }

    /**
     * The SDK reports back asynchronously through onAppLinkFetched; any exception thrown while
     * starting the fetch is printed, and the dialog carries on without an app link.
     */
    public final void fetchAppLink() {
        try {
            AppLinkData.fetchDeferredAppLinkData(requireActivity(), appLinkData -> onAppLinkFetched(appLinkData));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Keeps the URI only when the data, its target URI and that URI's string are all present and
     * non-empty, so an empty result never overwrites a URI already stored.
     */
    private void onAppLinkFetched(AppLinkData appLinkData) {
        if (!(appLinkData == null || appLinkData.getTargetUri() == null)) {
            if (!TextUtils.isEmpty(appLinkData.getTargetUri().toString())) {
                this.appLinkUri = appLinkData.getTargetUri();
            }
        }
    }

    /**
     * Requires the Facebook app; without it a toast is shown and no login starts.
     */
    public final void loginWithFacebook() {
        if (!InstallUtils.isFacebookInstalled()) {
            ToastUtils.show(getString(R.string.you_have_not_install_the_app));
            return;
        }
        if (this.callbackManager == null) {
            this.callbackManager = CallbackManager.Factory.create();
        }
        // Registers on the shared LoginManager each time this runs; success shows loading and
        // passes the access token string to the presenter with type 2, while errors and cancels
        // are only logged.
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(FacebookException it) {
                LogUtils.d("facebook callback error " + it.getMessage());
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                showLoading();
                presenter.login(loginResult.getAccessToken().getToken(), 2);
            }

            @Override
            public void onCancel() {
                LogUtils.d("facebook callback cancel");
            }
        });
        // Starts the Facebook flow from this fragment with only the public_profile permission; its
        // result comes back through onActivityResult and callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
    }

    public final void loginWithGoogle() {
        if (!InstallUtils.isGoogleInstalled()) {
            ToastUtils.show(getString(R.string.you_have_not_install_the_app));
            return;
        }
        // Builds options that request an ID token for the configured web client ID, plus the email
        // address.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken(getString(R.string.default_web_client_id));
        builder.requestEmail();
        GoogleSignInOptions options = builder.build();
        // Request code 2457 is the value onActivityResult checks to recognize the Google sign-in
        // result.
        startActivityForResult(GoogleSignIn.getClient(requireActivity(), options).getSignInIntent(), 2457);
    }

    /**
     * Stops the animation only if showLoading has stored one, then hides the loading view either
     * way.
     */
    public final void hideLoading() {
        AnimationDrawable animationDrawable = this.loadingAnimation;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        binding.loadingView.setVisibility(View.GONE);
    }

    public final void showLoading() {
        binding.loadingView.setVisibility(View.VISIBLE);
        // The cast requires the loading view's drawable to be an AnimationDrawable; it is kept so
        // hideLoading can stop it later.
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.loadingView.getDrawable();
        this.loadingAnimation = animationDrawable;
        animationDrawable.start();
    }

    /**
     * Maps the type to an analytics label: 0 is guest, 4 is google_logging, and every other value,
     * including the 2 used for Facebook, is facebook_logging.
     */
    public void onLoginSuccess(LoginResultBean loginInfo, int type) {
        hideLoading();
        if (type == 0) {
            Analytics.logEvent("logging", "guest");
        } else if (type == 4) {
            Analytics.logEvent("logging", "google_logging");
        } else {
            Analytics.logEvent("logging", "facebook_logging");
        }
        // Hands the register flag, award bonus and any fetched app-link URI to MainActivity, then
        // closes this dialog.
        MainActivity.start(requireActivity(), loginInfo.isRegister(), loginInfo.getAwardBonus(), this.appLinkUri);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentInitializer.init(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogForceLoginBinding inflated = DialogForceLoginBinding.inflate(inflater, container, false);
        this.binding = inflated;
        this.presenter = new WelcomePresenter(this);
        bindClickListeners();
        fetchAppLink();
        return inflated.getRoot();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        WindowUtils.setWindowFlag(window, false);
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loading is shown before the result is parsed; on an ApiException the message and status
        // code are logged, loading is hidden again and no login call is made.
        if (requestCode == 2457) {
            try {
                showLoading();
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data)
                        .getResult(ApiException.class);
                String token = account.getIdToken();
                account.getEmail();
                this.presenter.login(token, 4);
            } catch (ApiException e2) {
                Log.e("tomo", e2.getMessage() + "| Statuscode :" + e2.getStatusCode() + "  | Status :" + e2.getStatus());
                hideLoading();
            }
        }
        // Every result, including 2457, is also passed to the Facebook callback manager when one
        // exists, which is how the Facebook flow completes.
        CallbackManager manager = this.callbackManager;
        if (manager != null) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
