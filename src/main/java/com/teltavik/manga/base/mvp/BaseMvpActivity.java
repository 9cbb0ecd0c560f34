package com.teltavik.manga.base.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.base.util.AntiShakeUtils;
import app.manga.core.base.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity of the MVP screens: initView sets the content, its views are bound, the presenter
 * is created and attached to this lifecycle, then onAfterCreate sets the screen up.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity {

    public P mPresenter;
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
        initView();
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        if (isSupportEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onAfterCreate();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
