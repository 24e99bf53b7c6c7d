// Stand-in for Google Play Billing's purchase (Purchase, here under its scrambled name p_2), read from
// its JSON: "orderId", "productIds" (array), "purchaseToken", "purchaseState" (1 = purchased),
// "acknowledged", "autoRenewing". Also its query result (Purchase.PurchasesResult, here p_2.b_2).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class p_2 {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public p_2(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    // getPurchaseState
    public int hk() {
        // Returns the raw JSON value, 0 when the key is absent; Play Billing maps every stored
        // state except pending to PURCHASED.
        return json.optInt("purchaseState");
    }

    // getOriginalJson
    public String hn() {
        return originalJson;
    }

    // The purchased product ids (getSkus).
    public ArrayList<String> ho() {
        ArrayList<String> skus = new ArrayList<>();
        // Reads only the productIds array; Play Billing falls back to a single productId key when
        // that array is absent.
        JSONArray ids = json.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            skus.add(ids.optString(i));
        }
        return skus;
    }

    // isAcknowledged
    public boolean hp() {
        return json.optBoolean("acknowledged");
    }

    // isAutoRenewing
    public boolean hq() {
        return json.optBoolean("autoRenewing");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase " + originalJson;
    }

    // The owned purchases of one query (PurchasesResult).
    public static class b_2 {
        private final h_2 billingResult;
        private final List<p_2> purchasesList;

        public b_2(h_2 billingResult, List<p_2> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<p_2> getPurchasesList() {
            return purchasesList;
        }
    }
}
