// Stand-in for Google Play Billing's product details listener (SkuDetailsResponseListener, here w_2).
package com.android.billingclient.api;

import java.util.List;

public interface w_2 {
    // onSkuDetailsResponse
    void a(h_2 billingResult, List<u_2> skuDetailsList);
}
