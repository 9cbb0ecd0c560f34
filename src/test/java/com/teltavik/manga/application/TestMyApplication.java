package com.teltavik.manga.application;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app as each test starts it (Robolectric takes Test + the manifest's application class). A
 * ButterKnife click closes a gate shared by all its listeners until the main looper runs again;
 * a test that ends before that would drop the next test's first click, so each test opens it.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so it is set with a null target, and only after super.onCreate.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // Fails at startup if the library has no field of this name.
            throw new AssertionError(e);
        }
    }
}
