package com.teltavik.manga.base.mvp;

import android.os.Bundle;

import app.base.util.AntiShakeUtils;
import app.manga.core.base.mvp.BasePresenter;

/**
 * Base fragment of the MVP screens: the presenter is created from the arguments and attached to
 * this fragment's lifecycle before the view is made.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends MyBaseFragment {

    public P mPresenter;
    /** The same presenter, under the name most fragments use. */
    public P presenter;
    /** Drops a repeated click on the same view. */
    public AntiShakeUtils antiShakeUtils = new AntiShakeUtils();

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the presenter exists before the fragment's view is made.
        mPresenter = createPresenter();
        // Both fields start as the same presenter; reassigning one does not change the other.
        presenter = mPresenter;
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }
}
