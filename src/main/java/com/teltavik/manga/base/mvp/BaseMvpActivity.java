package com.teltavik.manga.base.mvp;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;

import app.base.util.AntiShakeUtils;
import app.manga.core.base.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity of the MVP screens: initView sets the content, its views are bound, the presenter
 * is created and attached to this lifecycle, then onAfterCreate sets the screen up.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity {

    public P mPresenter;
    /** Drops repeated taps; the screens' click handlers ask it first. */
    /** Screens ignore repeated taps that it reports as invalid. */
    public AntiShakeUtils antiShakeUtils = new AntiShakeUtils();

    public abstract void initView();

    public abstract P createPresenter();

    public void onAfterCreate() {
    }

    public boolean isSupportEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        // A screen that sets its content in initContentView has its views bound before initView.
        boolean contentFirst = ((ViewGroup) findViewById(android.R.id.content)).getChildCount() > 0;
        if (contentFirst) {
            ButterKnife.bind(this);
        }
        initView();
        // initView has just set the content, so the views can only be bound now.
        if (!contentFirst) {
            ButterKnife.bind(this);
        }
        // The presenter is made after binding, so createPresenter can use the bound views.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // The check avoids registering twice, which EventBus rejects by throwing.
        if (isSupportEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs last, so the screen sets up with its views, presenter and EventBus registration
        // ready.
        onAfterCreate();
    }

    /**
     * Sets the content view when initView needs the bound views; else initView sets it.
     */
    public void initContentView() {
    }

    /** Hides the soft keyboard from the focused view, if it shows. */
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters whenever this is registered, including a registration that was not made in
        // onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
