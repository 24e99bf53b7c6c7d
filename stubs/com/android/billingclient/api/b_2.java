// Stand-in for Google Play Billing's acknowledge parameters (AcknowledgePurchaseParams, here b_2).
package com.android.billingclient.api;

public class b_2 {
    final String purchaseToken;

    private b_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    // newBuilder
    public static a_2 gL() {
        return new a_2();
    }

    public static class a_2 {
        private String purchaseToken;

        // setPurchaseToken
        public a_2 bm(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        // build
        public b_2 gM() {
            return new b_2(purchaseToken);
        }
    }
}
