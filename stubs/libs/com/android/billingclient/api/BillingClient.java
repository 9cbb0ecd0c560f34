// Stand-in for the Google Play Billing library (com.android.billingclient:billing), not served here:
// only the members GooglePayManager calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers as a device without the store would: it connects and lists the items, but every
 * purchase flow ends as cancelled by the user. Only a test's own call to {@link #setPaid} makes
 * the next purchase of an item paid. Answers come on the main thread, as the library's do.
 */
public class BillingClient {

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
    }

    /** Item to the purchase token its next flow buys (set by tests only). */
    private static final Map<String, String> paid = new HashMap<>();
    /** Purchases bought and not yet consumed. */
    private static final List<Purchase> owned = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test only: the next purchase flow of this item is paid; answers its purchase token. */
    public static synchronized String setPaid(String sku) {
        String token = "token-" + UUID.randomUUID();
        paid.put(sku, token);
        return token;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Accepts a null listener; the library's build throws then.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        // Answers details for every id asked, even ones the library would leave out as unknown.
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /** Starts the flow; its outcome reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String token;
        synchronized (BillingClient.class) {
            token = paid.remove(params.skuDetails.getSku());
        }
        if (token == null) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        } else {
            Purchase purchase = new Purchase(params.skuDetails.getSku(), params.skuDetails.getType(), token, params.profileId);
            synchronized (BillingClient.class) {
                owned.add(purchase);
            }
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** The purchases of this type that are bought and not consumed. */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener purchasesListener) {
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (skuType.equals(purchase.skuType)) {
                    list.add(purchase);
                }
            }
        }
        main.post(() -> purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    /**
     * Answers OK even for a token not owned, where the library reports an error.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        synchronized (BillingClient.class) {
            owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        }
        main.post(() -> consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                }
            }
        }
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
    }
}
