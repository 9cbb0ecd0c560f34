// Stand-in for the Google Play Billing library (com.android.billingclient:billing), not served here:
// only the members GooglePayManager calls.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** A bought item: its token, state and the profile id the app attached to the flow. */
public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String sku;
    final String skuType;
    private final String purchaseToken;
    private final AccountIdentifiers accountIdentifiers;
    boolean acknowledged;

    Purchase(String sku, String skuType, String purchaseToken, String profileId) {
        this.sku = sku;
        this.skuType = skuType;
        this.purchaseToken = purchaseToken;
        this.accountIdentifiers = new AccountIdentifiers(profileId);
    }

    public List<String> getSkus() {
        return Collections.singletonList(sku);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        // Always PURCHASED here, unlike the real library, which can report PENDING.
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }
}
