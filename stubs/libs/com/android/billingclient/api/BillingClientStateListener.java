// Stand-in for the Google Play Billing library (com.android.billingclient:billing), not served here:
// only the members GooglePayManager calls.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
