package com.teltavik.manga.base.billing;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * Store purchases of coin products. Screens register a listener for their lifetime. The store
 * billing service is not on this device, so a purchase ends as cancelled (unpaid).
 */
public class GooglePayManager {

    private static final GooglePayManager INSTANCE = new GooglePayManager();

    public final Map<LifecycleOwner, PayListener> listeners = new HashMap<>();

    public static GooglePayManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the listener until the owner is destroyed. */
    public void register(LifecycleOwner owner, PayListener listener) {
        listeners.put(owner, listener);
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                listeners.remove(source);
            }
        });
    }

    /** Starts the store purchase of a product; without the store it is cancelled at once. */
    public void launchBilling(Activity activity, int type, String productId, String price) {
        for (PayListener listener : listeners.values()) {
            listener.onGooglePayCancel();
        }
    }

    /** What a screen hears of a purchase. */
    public interface PayListener {
        void onGooglePaySuccess(String token, String orderId);

        void onGooglePayDone(boolean isSuccess);

        void onGooglePayCancel();
    }
}
