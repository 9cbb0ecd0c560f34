package com.teltavik.manga.base.mvp;

import androidx.lifecycle.LifecycleOwner;

import app.manga.core.base.mvp.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Base presenter: holds its view and the requests it started, which end with the owner.
 */
public class BasePresenterImp<V> implements BasePresenter {

    public V view;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BasePresenterImp(V view) {
        this.view = view;
    }

    /**
     * Requests still running are disposed and the view is dropped, so late results find it null.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        // clear(), not dispose(), so the composite stays usable and later addDisposable calls
        // still track their requests.
        compositeDisposable.clear();
        // Anything that still arrives must check view for null.
        view = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Also subscribes the presenter to the EventBus while attached, when it uses it.
     */
    @Override
    public void attachView(LifecycleOwner owner) {
        BasePresenter.super.attachView(owner);
        // The check keeps a repeated attachView from registering twice, which EventBus rejects.
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** True for a presenter with @Subscribe methods. */
    public boolean isUseEventBus() {
        return false;
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * Ends the requests still running; the view stays.
     */
    public void onRelease() {
        // clear() leaves the composite open, so new requests can be added afterwards.
        compositeDisposable.clear();
    }
}
