package com.teltavik.manga.base.mvp;

import androidx.lifecycle.LifecycleOwner;

import app.manga.core.base.mvp.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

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
        compositeDisposable.clear();
        view = null;
    }

    /**
     * Ends the requests still running; the view stays.
     */
    public void onRelease() {
        compositeDisposable.clear();
    }
}
