// Stand-in for Google Play Billing's purchase flow parameters (BillingFlowParams, here g_2).
package com.android.billingclient.api;

public class g_2 {
    final u_2 skuDetails;
    final String accountId;
    final String profileId;

    private g_2(a_2 builder) {
        skuDetails = builder.skuDetails;
        accountId = builder.accountId;
        profileId = builder.profileId;
    }

    // newBuilder
    public static a_2 gR() {
        return new a_2();
    }

    public static class a_2 {
        private u_2 skuDetails;
        private String accountId;
        private String profileId;

        // setSkuDetails
        public a_2 b(u_2 skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        // setObfuscatedAccountId
        public a_2 br(String accountId) {
            this.accountId = accountId;
            return this;
        }

        // setObfuscatedProfileId
        public a_2 bs(String profileId) {
            this.profileId = profileId;
            return this;
        }

        // build
        public g_2 gU() {
            // This builds even with no product details set, whereas Play Billing's build throws
            // IllegalArgumentException.
            return new g_2(this);
        }
    }
}
