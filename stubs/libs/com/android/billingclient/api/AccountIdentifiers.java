// Stand-in for the Google Play Billing library (com.android.billingclient:billing), not served here:
// only the members GooglePayManager calls.
package com.android.billingclient.api;

/** The ids the app attached to a purchase flow. */
public class AccountIdentifiers {
    private final String obfuscatedProfileId;

    AccountIdentifiers(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }
}
