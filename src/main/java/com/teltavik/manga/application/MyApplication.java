package com.teltavik.manga.application;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The app's Application: it hands itself to utilcode, whose Utils.getApp() the app's helpers use.
 */
public class MyApplication extends Application {

    public static MyApplication instance;

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before Utils.init so getAppContext already works for anything init starts. It is
        // null before onCreate runs.
        instance = this;
        Utils.init(this);
    }
}
