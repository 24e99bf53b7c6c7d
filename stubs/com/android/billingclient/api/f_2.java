// Stand-in for Google Play Billing's connection listener (BillingClientStateListener, here f_2).
package com.android.billingclient.api;

public interface f_2 {
    // onBillingSetupFinished
    void b(h_2 billingResult);

    void onBillingServiceDisconnected();
}
