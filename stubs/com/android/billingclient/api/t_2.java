// Stand-in for Google Play Billing's purchases-updated listener (PurchasesUpdatedListener, here t_2).
package com.android.billingclient.api;

import java.util.List;

public interface t_2 {
    // onPurchasesUpdated; the list is null when the flow ended without a purchase.
    void b(h_2 billingResult, List<p_2> purchases);
}
