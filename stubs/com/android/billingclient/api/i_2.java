// Stand-in for Google Play Billing's consume parameters (ConsumeParams, here i_2).
package com.android.billingclient.api;

public class i_2 {
    final String purchaseToken;

    private i_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    // newBuilder
    public static a_2 ha() {
        return new a_2();
    }

    public static class a_2 {
        private String purchaseToken;

        // setPurchaseToken
        public a_2 bv(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        // build
        public i_2 hb() {
            return new i_2(purchaseToken);
        }
    }
}
