// Stand-in for Google Play Billing's purchase history record (PurchaseHistoryRecord, here q_2).
package com.android.billingclient.api;

public class q_2 {
    private final String originalJson;
    private final String signature;

    /**
     * Keeps the JSON unparsed; Play Billing's constructor parses it and can throw.
     */
    public q_2(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    // getOriginalJson
    public String hn() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
