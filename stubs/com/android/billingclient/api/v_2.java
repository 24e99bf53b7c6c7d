// Stand-in for Google Play Billing's product query parameters (SkuDetailsParams, here v_2).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class v_2 {
    final List<String> skus;
    final String type;

    private v_2(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    // newBuilder
    public static a_2 hC() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> skus = new ArrayList<>();
        private String type;

        // setSkusList
        public a_2 w(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        // setType
        public a_2 bw(String type) {
            this.type = type;
            return this;
        }

        // build
        public v_2 hF() {
            // This builds with a null type, whereas Play Billing's build throws
            // IllegalArgumentException.
            return new v_2(skus, type);
        }
    }
}
