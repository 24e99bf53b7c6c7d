// Stand-in for Google Play Billing's purchase history listener (PurchaseHistoryResponseListener, here r_2).
package com.android.billingclient.api;

import java.util.List;

public interface r_2 {
    // onPurchaseHistoryResponse
    void c(h_2 billingResult, List<q_2> purchaseHistoryRecords);
}
