/*
 * Singleton that sits between BillingFacade and a BillingManager2 client. It keeps the in-app and
 * subscription SKU sets, queries their details, tracks whether those queries finished and forwards
 * client callbacks to BillingContext.listener. setSkus records SKUs and queries them at once, and
 * onConnected queries the recorded sets again. Each query clears a per-type loaded flag that only
 * a successful answer sets back. init must run before the pricing and purchase methods, which use
 * the client without a null check.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.android.billingclient.api.h_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.w_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import app.analytics.AnalyticsFacade;
import ads.text.XorCipher;

class BillingManager implements BillingManager2.BillingListener {
    private static String TAG = "";
    /**
     * Loaded flags start true, so nothing counts as pending before any query; queryPurchasesAsync
     * clears one, and a successful response sets it again.
     */
    private boolean inAppLoaded = true;
    private boolean subsLoaded = true;
    /**
     * Verified flags become true only after a successful details response for that type and are
     * never cleared.
     */
    private boolean inAppVerified = false;
    private boolean subsVerified = false;
    private BillingManager2 billingClient;
    private BillingManager() {}
    static {
        byte[] TAG_byteArr = new byte[]{};
        TAG = XorCipher.xorToString(TAG_byteArr, TAG);
    }

    public String getPrice(String skuId) {
        return this.billingClient.getPrice(skuId);
    }

    /**
     * Ready needs a client whose last response is OK, plus either both loaded flags or both
     * verified flags. For example, once both types have answered successfully, a later in-app
     * query that is still pending keeps the manager ready through the verified pair; an in-app
     * query that fails before any success leaves both pairs false.
     */
    public boolean isReady() {
        boolean inAppFlag = this.inAppLoaded && this.subsLoaded;
        boolean responseFlag = this.billingClient != null && this.billingClient.isLastResponseOk();
        boolean testFlag = this.inAppVerified && this.subsVerified;
        boolean isReady = this.billingClient != null && responseFlag && (inAppFlag || testFlag);
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + isReady + XorCipher.xorToString(new byte[]{}, "") + responseFlag + XorCipher.xorToString(new byte[]{}, "") + this.inAppLoaded + XorCipher.xorToString(new byte[]{}, "") + this.subsLoaded + XorCipher.xorToString(new byte[]{}, "") + this.inAppVerified + XorCipher.xorToString(new byte[]{}, "") + this.subsVerified);
        return isReady;
    }

    public long getPriceMicros(String sku) {
        return this.billingClient.getPriceMicros(sku);
    }

    public String getOriginalPrice(String sku) {
        return this.billingClient.getOriginalPrice(sku);
    }

    public String getCurrencyCode(String sku) {
        return this.billingClient.getCurrencyCode(sku);
    }

    public static BillingManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isPurchased(String skuId) {
        boolean isPurchased = this.billingClient.purchase(skuId);
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + isPurchased);
        return isPurchased;
    }

    public boolean requestPurchase(String skuId, String type, String payload) {
        boolean isPurchased = this.billingClient.purchase(skuId, type, payload);
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + isPurchased);
        return isPurchased;
    }

    private final Set<String> inAppSkus = new ArraySet<>();
    private final Set<String> subsSkus = new ArraySet<>();

    /**
     * SKUs are merged into the sets, so repeats collapse, and only the array passed now is
     * queried; null or empty arrays are ignored.
     */
    public void setSkus(String[] inAppArr, String[] subsArr) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        if (inAppArr != null && inAppArr.length > 0) {
            this.inAppSkus.addAll(Arrays.asList(inAppArr));
            queryPurchasesAsync(XorCipher.xorToString(new byte[]{}, ""), inAppArr);
        }
        if (subsArr != null && subsArr.length > 0) {
            this.subsSkus.addAll(Arrays.asList(subsArr));
            queryPurchasesAsync(XorCipher.xorToString(new byte[]{}, ""), subsArr);
        }
    }

    private void queryPurchasesAsync(String productType, String[] productIds) {
        // Skips the query when there is no client or the last response code is -1 or lower; the
        // SKUs stay in the sets, and onConnected queries the sets again.
        if (this.billingClient == null || this.billingClient.getLastResponseCode() <= -1) {
            return;
        }
        ArrayList<String> skuList = new ArrayList<>(Arrays.asList(productIds));
        // Marks the matching type as pending before the asynchronous call so that isReady and the
        // listener check wait for its answer; any type string that does not match counts as
        // subscriptions.
        if (TextUtils.equals(XorCipher.xorToString(new byte[]{}, ""), productType)) {
            this.inAppLoaded = false;
        } else {
            this.subsLoaded = false;
        }
        this.billingClient.querySkuDetails(productType, skuList, new w_2() {
            @Override
            public void a(h_2 billingResult, List<u_2> skuDetailsList) {
                // A null result is treated as success; only a non-zero response code counts as
                // failure and leaves the type's flags untouched.
                if (billingResult != null && billingResult.getResponseCode() != 0) {
                    Log.d(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + productType + XorCipher.xorToString(new byte[]{}, "") + billingResult.getResponseCode() + XorCipher.xorToString(new byte[]{}, "") + billingResult.gY());
                } else {
                    Log.d(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + productType);
                    if (skuDetailsList != null) {
                        Log.d(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + skuDetailsList.size());
                    }
                    if (TextUtils.equals(productType, XorCipher.xorToString(new byte[]{}, ""))) {
                        BillingManager.this.inAppLoaded = true;
                        BillingManager.this.inAppVerified = true;
                    } else {
                        BillingManager.this.subsLoaded = true;
                        BillingManager.this.subsVerified = true;
                    }
                }
                // Notify once both product queries are no longer pending.
                if (BillingManager.this.inAppLoaded && BillingManager.this.subsLoaded) {
                    BillingContext.listener.onSkuDetailsLoaded();
                }
            }
        });
    }

    @Override
    public void onPurchased(p_2 purchase) {
        // Only the first entry of the list is used; an empty list or an empty first entry stops
        // here without notifying the listener.
        ArrayList<String> skuList = purchase.ho();
        byte[] byteArr = new byte[]{};
        Log.v(TAG, XorCipher.xorToString(byteArr, "") + skuList);
        if (skuList.isEmpty()) {
            byte[] byteArr2 = new byte[]{};
            Log.v(TAG, XorCipher.xorToString(byteArr2, ""));
            return;
        }
        String sku = skuList.get(0);
        byte[] byteArr3 = new byte[]{};
        DebugLog.debug(TAG, XorCipher.xorToString(byteArr3, "") + purchase.toString());
        if (TextUtils.isEmpty(sku)) {
            byte[] byteArr4 = new byte[]{};
            Log.e(TAG, XorCipher.xorToString(byteArr4, ""));
            return;
        }
        // The subscription branch needs both the client's purchase check and a SKU from subsSkus;
        // otherwise the SKU must be in inAppSkus, and a SKU in neither set is ignored.
        if (this.billingClient.isSubscriptionPurchase(purchase) && this.subsSkus.contains(sku)) {
            byte[] byteArr5 = new byte[]{};
            Log.v(TAG, XorCipher.xorToString(byteArr5, ""));
            AnalyticsFacade.logIntEventInternal(XorCipher.xorToString(new byte[]{}, ""), 1, true);
            String bundleStr = "";
            // The string from hn() is parsed as JSON and the app's package name is added under a
            // further key; if parsing fails, bundleStr stays empty and the listener is still
            // called.
            try {
                JSONObject json = new JSONObject(purchase.hn());
                json.put(XorCipher.xorToString(new byte[]{}, ""), BillingContext.activity.getPackageName());
                bundleStr = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BillingContext.listener.onSubscriptionPurchased(bundleStr);
        } else if (this.inAppSkus.contains(sku)) {
            byte[] byteArr6 = new byte[]{};
            Log.v(TAG, XorCipher.xorToString(byteArr6, ""));
            AnalyticsFacade.logIntEventInternal(XorCipher.xorToString(new byte[]{}, ""), 1, true);
            // In-app purchases pass the raw string and signature without the package-name step.
            BillingContext.listener.onInAppPurchased(purchase.hn(), purchase.getSignature());
        }
    }

    @Override
    public void onConsumed(String purchaseToken, int responseCode) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + purchaseToken + XorCipher.xorToString(new byte[]{}, "") + responseCode);
    }

    @Override
    public void onBillingResponse(int responseCode) {
        BillingContext.listener.onBillingResponse(responseCode);
    }

    @Override
    public void onConnected() {
        // SKU queries asked for before the connection answered run now.
        if (!this.inAppSkus.isEmpty()) {
            queryPurchasesAsync(XorCipher.xorToString(new byte[]{}, ""), this.inAppSkus.toArray(new String[0]));
        }
        if (!this.subsSkus.isEmpty()) {
            queryPurchasesAsync(XorCipher.xorToString(new byte[]{}, ""), this.subsSkus.toArray(new String[0]));
        }
    }

    @Override
    public void onPurchaseResult(h_2 result, p_2 purchase, String data) {
        BillingContext.listener.onPurchaseResult(result, purchase, data);
    }

    private static final class InstanceHolder {
        /**
         * The holder class defers creating the instance until getInstance first touches it, and
         * JVM class initialization makes that creation happen once across threads.
         */
        static final BillingManager INSTANCE = new BillingManager();
    }

    public void init(Activity activity) {
        this.billingClient = new BillingManager2(activity, this);
    }

    public void onResume(Activity activity) {
    }

    public void restorePurchases() {
        // Runs only when the last response code is 0, issuing one history query for each of two
        // type strings.
        if (this.billingClient != null && this.billingClient.getLastResponseCode() == 0) {
            this.billingClient.queryPurchaseHistory(XorCipher.xorToString(new byte[]{}, ""));
            this.billingClient.queryPurchaseHistory(XorCipher.xorToString(new byte[]{}, ""));
        }
    }

    public void refreshPurchases() {
        if (this.billingClient != null) {
            this.billingClient.queryPurchases();
        }
    }

    public boolean hasPurchase(String sku) {
        if (this.billingClient != null) {
            // Answers with the client's isSubscription result for this SKU, or false when there is
            // no client.
            return this.billingClient.isSubscription(sku);
        }
        return false;
    }

    public void destroy(Activity activity) {
        if (this.billingClient != null) {
            // Clearing the field makes later isReady, hasPurchase, refreshPurchases and
            // restorePurchases treat the manager as having no client.
            this.billingClient.destroy();
            this.billingClient = null;
        }
    }

}
