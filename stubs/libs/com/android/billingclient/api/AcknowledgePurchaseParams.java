// Stand-in for the Google Play Billing library (com.android.billingclient:billing), not served here:
// only the members GooglePayManager calls.
package com.android.billingclient.api;

/** The purchase, by its token. */
public class AcknowledgePurchaseParams {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Accepts a missing token; the library's build throws then.
         */
        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
