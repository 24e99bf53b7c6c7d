// Stand-in for Google Play Billing's acknowledge listener (AcknowledgePurchaseResponseListener, here c_2).
package com.android.billingclient.api;

public interface c_2 {
    // onAcknowledgePurchaseResponse
    void a(h_2 billingResult);
}
