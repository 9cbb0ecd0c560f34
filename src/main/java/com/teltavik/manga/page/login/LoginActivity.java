/*
 * One screen serves log in, sign up and password reset, swapping its fields and labels in setMode
 * instead of opening other screens. The login presenter comes from createPresenter. The register
 * and reset presenters are built in onAfterCreate, each with an inner view that forwards results
 * to done or showMessage. submit checks the shared fields and hands them to the presenter of the
 * current mode. The send-captcha button goes through EmailCaptcha, and the register presenter
 * keeps its disposable in every mode.
 */
package com.teltavik.manga.page.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.page.login.mvp.EmailCaptcha;
import com.teltavik.manga.page.login.mvp.LoginPresenterImpl;
import com.teltavik.manga.page.login.mvp.RegisterPresenterImpl;
import com.teltavik.manga.page.login.mvp.ResetPasswordPresenter;
import com.teltavik.manga.page.login.mvp.ResetPasswordView;

import app.account.auth.LoginPresenter;
import app.account.auth.LoginView;
import app.account.auth.RegisterView;

/**
 * E-mail sign-in in three modes: log in, sign up (with a mailed captcha) and password reset (with
 * a mailed captcha). Each success signs the account in and closes the screen with RESULT_OK.
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {

    /**
     * Values of mode; setMode and submit branch on them, and any value other than the first two is
     * handled as reset.
     */
    public static final int MODE_LOGIN = 0;
    public static final int MODE_REGISTER = 1;
    public static final int MODE_RESET = 2;

    public int mode = MODE_LOGIN;
    public EditText etEmail;
    public EditText etNickname;
    public EditText etCaptcha;
    public EditText etPassword;
    public TextView tvTitle;
    public TextView tvSubmit;
    public TextView tvSwitch;
    public RegisterPresenterImpl registerPresenter;
    public ResetPasswordPresenter resetPresenter;

    /**
     * Receives register results; success goes through done with its own toast, and failure shows
     * the server's message.
     */
    public final RegisterView registerView = new RegisterView() {
        @Override
        public void onRegisterSuccess(LoginResultBean data) {
            done(R.string.register_success);
        }

        @Override
        public void onRegisterFailed(int errCode, String errMsg) {
            showMessage(errMsg);
        }
    };

    public final ResetPasswordView resetView = new ResetPasswordView() {
        @Override
        public void onResetSuccess() {
            done(R.string.reset_success);
        }

        @Override
        public void onResetFailed(int errCode, String errMsg) {
            showMessage(errMsg);
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        etEmail = findViewById(R.id.et_email);
        etNickname = findViewById(R.id.et_nickname);
        etCaptcha = findViewById(R.id.et_captcha);
        etPassword = findViewById(R.id.et_password);
        tvTitle = findViewById(R.id.tv_title);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSwitch = findViewById(R.id.tv_switch);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_forgot).setOnClickListener(v -> setMode(MODE_RESET));
        // Toggles only between log in and sign up; from reset mode it returns to log in.
        tvSwitch.setOnClickListener(v -> setMode(mode == MODE_LOGIN ? MODE_REGISTER : MODE_LOGIN));
        // Sends to the address in the field at the moment of the click, in sign-up and reset mode
        // alike.
        findViewById(R.id.tv_send_captcha).setOnClickListener(v -> registerPresenter.addDisposable(
                EmailCaptcha.send(text(etEmail), this, getString(R.string.captcha_sent))));
        tvSubmit.setOnClickListener(v -> submit());
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenterImpl(this);
    }

    @Override
    public void onAfterCreate() {
        // The base activity's presenter is the login one; these two are built here and attached to
        // this activity by hand, each with its own inner view.
        registerPresenter = new RegisterPresenterImpl(registerView);
        registerPresenter.attachView(this);
        resetPresenter = new ResetPasswordPresenter(resetView);
        resetPresenter.attachView(this);
    }

    /** Shows the fields of the mode: sign-up adds nickname and captcha, reset adds captcha. */
    public void setMode(int mode) {
        this.mode = mode;
        // One string serves as both title and button label, so in sign-up mode both read sign_up.
        int title = mode == MODE_LOGIN ? R.string.log_in : mode == MODE_REGISTER ? R.string.sign_up : R.string.reset_password;
        tvTitle.setText(title);
        tvSubmit.setText(title);
        tvSwitch.setText(mode == MODE_LOGIN ? R.string.no_account_sign_up : R.string.have_account_log_in);
        etNickname.setVisibility(mode == MODE_REGISTER ? View.VISIBLE : View.GONE);
        // The captcha row is hidden only in log in mode, since sign up and reset both need a
        // mailed captcha.
        findViewById(R.id.ll_captcha).setVisibility(mode == MODE_LOGIN ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_forgot).setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
    }

    public void submit() {
        String email = text(etEmail);
        String password = text(etPassword);
        // Only e-mail and password must be non-empty after trimming; nickname and captcha are not
        // checked here.
        if (email.isEmpty() || password.isEmpty()) {
            showMessage(R.string.email_and_password_needed);
            return;
        }
        if (mode == MODE_LOGIN) {
            mPresenter.login(email, password, "email");
        } else if (mode == MODE_REGISTER) {
            // Set before register is called, because register reads the captcha from this field
            // rather than taking it as an argument.
            registerPresenter.captcha = text(etCaptcha);
            registerPresenter.register(email, text(etNickname), password);
        } else {
            resetPresenter.resetPassword(email, text(etCaptcha), password);
        }
    }

    /**
     * Trims leading and trailing spaces, so a field holding only spaces counts as empty in submit.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Every mode's success ends here: a toast, RESULT_OK for the caller, then the screen closes.
     */
    public void done(int message) {
        ToastUtils.show(message);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoginSuccess() {
        done(R.string.login_success);
    }

    @Override
    public void onLoginFailed(int errCode, String errMsg) {
        showMessage(errMsg);
    }
}
