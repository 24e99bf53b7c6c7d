/*
 * Callback contract through which billing results, response codes, completed purchases and loaded
 * product details reach the host app.
 */
package app.billing;

import com.android.billingclient.api.h_2;
import com.android.billingclient.api.p_2;

public interface BillingCallback {
    void onPurchaseResult(h_2 result, p_2 purchase, String data);

    void onBillingResponse(int responseCode);

    void onSubscriptionPurchased(String purchaseJson);

    void onInAppPurchased(String content, String signedContent);

    void onSkuDetailsLoaded();

}
