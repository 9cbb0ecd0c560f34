// Stand-in for the Google Play Billing library (com.android.billingclient:billing), not served here:
// only the members GooglePayManager calls.
package com.android.billingclient.api;

/** The item to buy and the ids the app attaches to its purchase. */
public class BillingFlowParams {
    SkuDetails skuDetails;
    String accountId;
    String profileId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            params.accountId = accountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String profileId) {
            params.profileId = profileId;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
