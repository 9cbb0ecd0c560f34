package com.teltavik.manga.base.net.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers its result on the main thread.
 */
public class SchedulerProvider {

    /**
     * A single shared instance; it holds no state.
     */
    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    public <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn moves the subscription and upstream work onto io. observeOn hands every
        // item, error and completion to the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The io scheduler, for work that stays off the main thread. */
    public Scheduler io() {
        return Schedulers.io();
    }
}
