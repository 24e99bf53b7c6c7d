/*
 * Static entry point the host app calls for billing. initialize stores the activity and callback
 * in BillingContext, creates the BillingManager singleton's client and logs an analytics event;
 * after that, every other method forwards to that singleton. Purchases are posted to the stored
 * activity's UI thread, so initialize must run before purchase or purchaseOnUiThread.
 * logPurchaseEvent stands apart from the purchase flow and builds a JSON analytics payload from
 * whatever purchase details the caller passes.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import org.json.JSONObject;

import app.analytics.AnalyticsFacade;
import ads.text.XorCipher;

public class BillingFacade {
    private static String TAG = "";
    static {
        byte[] TAG_byteArr = new byte[]{};
        TAG = XorCipher.xorToString(TAG_byteArr, TAG);
    }

    public static void initialize(final Activity activity, BillingCallback listener) {
        // Debug logging is switched first so that later DebugLog calls follow AppHelper.isDebug
        // for this activity.
        DebugLog.setDebug(AppHelper.isDebug(activity));
        // Listener and activity are stored before the manager is built because BillingManager
        // forwards its callbacks through BillingContext.listener and purchases run on
        // BillingContext.activity.
        BillingContext.listener = listener;
        BillingContext.activity = activity;
        BillingManager.getInstance().init(activity);
        // Anonymous ArrayMap subclass whose instance initializer adds two key/value pairs, each
        // built by XorCipher.xorToString, as the event parameters.
        ArrayMap argMap = new ArrayMap<String, Object>() {
            {
                byte[] channelKey_byteArr = new byte[]{};
                byte[] channelValue_byteArr = new byte[]{};
                put(XorCipher.xorToString(channelKey_byteArr, ""), XorCipher.xorToString(channelValue_byteArr, ""));
                byte[] appIdKey_byteArr = new byte[]{};
                byte[] appIdValue_byteArr = new byte[]{};
                put(XorCipher.xorToString(appIdKey_byteArr, ""), XorCipher.xorToString(appIdValue_byteArr, ""));
            }
        };
        byte[] initializeAnalyticsEventName_byteArr = new byte[]{};
        AnalyticsFacade.logMapEvent(XorCipher.xorToString(initializeAnalyticsEventName_byteArr, ""), argMap);
    }

    public static void onResume(Activity activity) {
        BillingManager.getInstance().onResume(activity);
    }

    public static void onDestroy(Activity activity) {
        BillingManager.getInstance().destroy(activity);
    }

    public static void setAccountId(String accId) {
        BillingContext.accountId = accId;
    }

    public static void restorePurchases() {
        BillingManager.getInstance().restorePurchases();
    }

    public static void refreshPurchases() {
        BillingManager.getInstance().refreshPurchases();
    }

    public static boolean isReady() {
        return BillingManager.getInstance().isReady();
    }

    public static void setSkus(String[] inAppArr, String[] subsArr) {
        BillingManager.getInstance().setSkus(inAppArr, subsArr);
    }

    /**
     * Shortcut for purchaseOnUiThread with empty type and payload.
     */
    public static void purchase(String sku) {
        purchaseOnUiThread(sku, "", "");
    }

    /**
     * Posts the request to BillingContext.activity's UI thread, so it throws NullPointerException
     * if initialize has not stored an activity; the boolean returned by requestPurchase is
     * discarded.
     */
    public static void purchaseOnUiThread(final String sku, final String type, final String payload) {
        BillingContext.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingManager.getInstance().requestPurchase(sku, type, payload);
            }

        });
    }

    public static String getPrice(String sku) {
        return BillingManager.getInstance().getPrice(sku);
    }

    public static String getOriginalPrice(String sku) {
        return BillingManager.getInstance().getOriginalPrice(sku);
    }

    public static String getCurrencyCode(String sku) {
        return BillingManager.getInstance().getCurrencyCode(sku);
    }

    public static long getPriceMicros(String sku) {
        return BillingManager.getInstance().getPriceMicros(sku);
    }

    /**
     * Logs the answer at verbose level before returning it; BillingManager answers false when it
     * has no client.
     */
    public static boolean hasPurchase(String sku) {
        boolean flag = BillingManager.getInstance().hasPurchase(sku);
        byte[] byteArr = new byte[]{};
        Log.v(TAG, sku + XorCipher.xorToString(byteArr, "") + flag);
        return flag;
    }

    /**
     * Builds root from an event entry and a body object, adding optional fields to body only when
     * they are present; any exception from building or logging is printed and the event is
     * dropped.
     */
    public static void logPurchaseEvent(String sku, String orderId, String token, String type, long purchaseTime, String bundleId, double priceValue, String currencyCode) {
        try {
            JSONObject root = new JSONObject();
            JSONObject body = new JSONObject();
            byte[] skuKey_byteArr1 = new byte[]{};
            body.put(XorCipher.xorToString(skuKey_byteArr1, ""), sku);
            // Strings are added only when non-empty: for example, a null orderId and an empty
            // token leave both keys out of body.
            if (!TextUtils.isEmpty(orderId)) {
                byte[] orderKey_byteArr2 = new byte[]{};
                body.put(XorCipher.xorToString(orderKey_byteArr2, ""), orderId);
            }
            if (!TextUtils.isEmpty(token)) {
                byte[] tokenKey_byteArr3 = new byte[]{};
                body.put(XorCipher.xorToString(tokenKey_byteArr3, ""), token);
            }
            if (!TextUtils.isEmpty(type)) {
                byte[] typeKey_byteArr4 = new byte[]{};
                body.put(XorCipher.xorToString(typeKey_byteArr4, ""), type);
            }
            // Zero or negative times are treated as unknown and omitted.
            if (purchaseTime > 0) {
                byte[] purchaseTimeKey_byteArr5 = new byte[]{};
                body.put(XorCipher.xorToString(purchaseTimeKey_byteArr5, ""), purchaseTime);
            }
            if (!TextUtils.isEmpty(bundleId)) {
                byte[] bundleIdKey_byteArr6 = new byte[]{};
                body.put(XorCipher.xorToString(bundleIdKey_byteArr6, ""), bundleId);
            }
            byte[] appKey_byteArr7 = new byte[]{};
            // App version is always sent, taken from BillingConstants.appVersion.
            body.put(XorCipher.xorToString(appKey_byteArr7, ""), BillingConstants.appVersion);
            // Price and converted revenue are both omitted when priceValue is 0. With priceValue
            // 4.99, value is added, and the converted revenue is added only when sku equals
            // BillingConstants.productTypeSubs.
            if (priceValue > 0) {
                byte[] valueKey_byteArr8 = new byte[]{};
                body.put(XorCipher.xorToString(valueKey_byteArr8, ""), priceValue);
                if (BillingConstants.productTypeSubs.equals(sku)) {
                    byte[] revenueKey_byteArr9 = new byte[]{};
                    body.put(XorCipher.xorToString(revenueKey_byteArr9, ""), AppHelper.convertCurrency(currencyCode, priceValue));
                }
            }
            if (!TextUtils.isEmpty(currencyCode)) {
                byte[] currencyKey_byteArr10 = new byte[]{};
                body.put(XorCipher.xorToString(currencyKey_byteArr10, ""), currencyCode);
            }
            byte[] eventKey_byteArr11 = new byte[]{};
            byte[] eventValue_byteArr12 = new byte[]{};
            root.put(XorCipher.xorToString(eventKey_byteArr11, ""), XorCipher.xorToString(eventValue_byteArr12, ""));
            byte[] bodyKey_byteArr13 = new byte[]{};
            root.put(XorCipher.xorToString(bodyKey_byteArr13, ""), body);
            byte[] analyticsEventName_byteArr = new byte[]{};
            AnalyticsFacade.logObjectEvent(XorCipher.xorToString(analyticsEventName_byteArr, ""), root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
