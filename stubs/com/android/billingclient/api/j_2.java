// Stand-in for Google Play Billing's consume listener (ConsumeResponseListener, here j_2).
package com.android.billingclient.api;

public interface j_2 {
    // onConsumeResponse
    void a(h_2 billingResult, String purchaseToken);
}
