/*
 * Reports revenue to the event logger returned by AppContext.getConfig() along two paths.
 * trackRevenueJson parses a JSON record and passes positive amounts to recordRevenue. When
 * AppConfig.isSdkKeyMatch() is true, recordRevenue logs one event per call. Otherwise it logs a
 * per-call event and adds the amount to persisted 24, 48 and 72 hour buckets, timed from a stored
 * first-seen time, and reports each bucket's total once after its window has passed. logPurchase
 * turns a billing purchase into a price, a currency code and a one-item JSON array, then passes
 * them to logRevenueEvent.
 */
package app.revenue;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.p_2;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing.BillingFacade;
import app.config.AppConfig;
import com.britelix.core.rendering.AppContextProvider;
import app.billing.AppHelper;
import sdk.facade.AppContext;
import ads5.RetentionTracker;

import static ads.text.XorCipher.xorToString;

/**
 * Single instance per process; all persisted state lives in shared storage through AppHelper, so
 * the object itself holds only the debug flag.
 */
public class RevenueTracker {

    /**
     * Stays false until init runs, so verbose logging in recordRevenue is off before then.
     */
    private boolean debugEnabled = false;

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static RevenueTracker instance;

    /**
     * Storage keys for AppHelper: the tier keys hold booleans for whether a window's total was
     * reported, firstSeenTime holds epoch milliseconds, and the revenue keys hold running float
     * sums.
     */
    private static String tier24Reached = "";
    private static String tier48Reached = "";
    private static String tier72Reached = "";
    private static String firstSeenTime = "";
    private static String revenue24h = "";
    private static String revenue48h = "";
    private static String revenue72h = "";
    /**
     * Public, so other code can use the same key for the running total.
     */
    public static String totalRevenue = "";

    private final String TAG = xorToString(new byte[]{}, "");

    static {
        // Keys are assigned at class load, before any instance method can read or write them.
        tier24Reached = xorToString(new byte[]{}, "");
        tier48Reached = xorToString(new byte[]{}, "");
        tier72Reached = xorToString(new byte[]{}, "");
        firstSeenTime = xorToString(new byte[]{}, "");
        revenue24h = xorToString(new byte[]{}, "");
        revenue48h = xorToString(new byte[]{}, "");
        revenue72h = xorToString(new byte[]{}, "");
        totalRevenue = xorToString(new byte[]{}, "");
    }

    private RevenueTracker() {
    }

    public static RevenueTracker getInstance() {
        if (instance == null) {
            instance = new RevenueTracker();
        }
        return instance;
    }

    public void init() {
        // Debug mode follows the application's debuggable manifest flag, tested as a single bit of
        // ApplicationInfo.flags.
        debugEnabled = (AppContextProvider.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debugEnabled) {
            Log.d(TAG, xorToString(new byte[]{}, ""));
            // These SDK calls run only in debuggable builds.
            FacebookSdk.V(true);
            FacebookSdk.a(LoggingBehavior.APP_EVENTS);
        }
    }

    public void trackRevenueJson(String jsonParam) {
        try {
            // Every logging path calls logEvent on this config, so without it the record is
            // dropped after a debug message.
            if (AppContext.getConfig() == null) {
                Log.d(TAG, xorToString(new byte[]{}, ""));
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonParam);
            // A missing or non-numeric field throws JSONException, which the catch below prints
            // and swallows, so malformed input logs nothing.
            double revenue = jsonObject.getDouble(xorToString(new byte[]{}, ""));
            String currency = mapCurrency(jsonObject.getString(xorToString(new byte[]{}, "")));
            Log.d(TAG, xorToString(new byte[]{}, "") + revenue);
            // Zero or negative amounts are ignored; the double is narrowed to float before
            // accumulation.
            if (revenue > 0.0D) {
                recordRevenue((float) revenue, currency);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the symbol matches none of the three compared strings; recordRevenue then
     * leaves the currency entry out of its bundle.
     */
    private String mapCurrency(String currencySymbol) {
        String currency = null;
        if (xorToString(new byte[]{}, "").equals(currencySymbol)) {
            currency = xorToString(new byte[]{}, "");
        } else if (xorToString(new byte[]{}, "").equals(currencySymbol)) {
            currency = xorToString(new byte[]{}, "");
        } else if (xorToString(new byte[]{}, "").equals(currencySymbol)) {
            currency = xorToString(new byte[]{}, "");
        }
        return currency;
    }

    private void recordRevenue(float revenue, String currency) {
        if (debugEnabled) {
            Log.v(TAG, xorToString(new byte[]{}, "") + revenue + xorToString(new byte[]{}, "") + AppConfig.isSdkKeyMatch() + xorToString(new byte[]{}, "") + currency + xorToString(new byte[]{}, "") + revenue);
        }
        // On this path there is no bucket accounting: one event per call, with the value scaled by
        // 7.85, so 0.2 is logged as 1.57.
        if (AppConfig.isSdkKeyMatch()) {
            Bundle bundle = new Bundle();
            bundle.putString(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, ""));
            bundle.putInt(xorToString(new byte[]{}, ""), 1);
            if (!TextUtils.isEmpty(currency)) {
                bundle.putString(xorToString(new byte[]{}, ""), currency);
            }
            AppContext.getConfig().logEvent(xorToString(new byte[]{}, ""), revenue * 7.85F, bundle);
        } else {
            logAdEvent(xorToString(new byte[]{}, ""), revenue);
            // The running total only grows while the stored launch count, defaulting to 0, is 8 or
            // less.
            int count = AppHelper.getInt(AppContext.getApplication(), RetentionTracker.totalLaunchesKey, 0);
            if (count <= 8) {
                float total = AppHelper.getFloat(AppContextProvider.getApplication(), totalRevenue, 0.0F) + revenue;
                AppHelper.saveFloat(AppContextProvider.getApplication(), totalRevenue, total);
            }
            // Accumulate revenue per time window; once a window has passed, report its total once
            if (getElapsedHours() < 24) {
                // Within the first 24 hours every window still covers the current time, so all
                // three sums grow; 0.5 at hour 10 adds 0.5 to each.
                float temp = AppHelper.getFloat(AppContextProvider.getApplication(), revenue24h, 0.0F) + revenue;
                AppHelper.saveFloat(AppContextProvider.getApplication(), revenue24h, temp);
                temp = AppHelper.getFloat(AppContextProvider.getApplication(), revenue48h, 0.0F) + revenue;
                AppHelper.saveFloat(AppContextProvider.getApplication(), revenue48h, temp);
                temp = AppHelper.getFloat(AppContextProvider.getApplication(), revenue72h, 0.0F) + revenue;
                AppHelper.saveFloat(AppContextProvider.getApplication(), revenue72h, temp);
            } else {
                float temp;
                // Between hours 24 and 47 the first window is closed, so only the 48 and 72 hour
                // sums grow, and the 24 hour sum is reported unless its flag is already set.
                if (getElapsedHours() < 48) {
                    temp = AppHelper.getFloat(AppContextProvider.getApplication(), revenue48h, 0.0F) + revenue;
                    AppHelper.saveFloat(AppContextProvider.getApplication(), revenue48h, temp);
                    temp = AppHelper.getFloat(AppContextProvider.getApplication(), revenue72h, 0.0F) + revenue;
                    AppHelper.saveFloat(AppContextProvider.getApplication(), revenue72h, temp);
                    if (!AppHelper.getBoolean(AppContextProvider.getApplication(), tier24Reached, false)) {
                        temp = AppHelper.getFloat(AppContextProvider.getApplication(), revenue24h, 0.0F);
                        // The flag is saved before logging, so later calls never report this
                        // window again.
                        AppHelper.saveBoolean(AppContextProvider.getApplication(), tier24Reached, true);
                        logAdEvent(xorToString(new byte[]{}, ""), temp);
                    }
                } else if (getElapsedHours() < 72) {
                    temp = AppHelper.getFloat(AppContextProvider.getApplication(), revenue72h, 0.0F) + revenue;
                    AppHelper.saveFloat(AppContextProvider.getApplication(), revenue72h, temp);
                    if (!AppHelper.getBoolean(AppContextProvider.getApplication(), tier24Reached, false)) {
                        temp = AppHelper.getFloat(AppContextProvider.getApplication(), revenue24h, 0.0F);
                        AppHelper.saveBoolean(AppContextProvider.getApplication(), tier24Reached, true);
                        logAdEvent(xorToString(new byte[]{}, ""), temp);
                    }
                    if (!AppHelper.getBoolean(AppContextProvider.getApplication(), tier48Reached, false)) {
                        temp = AppHelper.getFloat(AppContextProvider.getApplication(), revenue48h, 0.0F);
                        AppHelper.saveBoolean(AppContextProvider.getApplication(), tier48Reached, true);
                        logAdEvent(xorToString(new byte[]{}, ""), temp);
                    }
                } else {
                    // From hour 72 on nothing accumulates; any window not yet reported is flushed
                    // here, so a first call at hour 80 reports all three sums at once.
                    if (!AppHelper.getBoolean(AppContextProvider.getApplication(), tier24Reached, false)) {
                        temp = AppHelper.getFloat(AppContextProvider.getApplication(), revenue24h, 0.0F);
                        AppHelper.saveBoolean(AppContextProvider.getApplication(), tier24Reached, true);
                        logAdEvent(xorToString(new byte[]{}, ""), temp);
                    }
                    if (!AppHelper.getBoolean(AppContextProvider.getApplication(), tier48Reached, false)) {
                        temp = AppHelper.getFloat(AppContextProvider.getApplication(), revenue48h, 0.0F);
                        AppHelper.saveBoolean(AppContextProvider.getApplication(), tier48Reached, true);
                        logAdEvent(xorToString(new byte[]{}, ""), temp);
                    }
                    if (!AppHelper.getBoolean(AppContextProvider.getApplication(), tier72Reached, false)) {
                        temp = AppHelper.getFloat(AppContextProvider.getApplication(), revenue72h, 0.0F);
                        AppHelper.saveBoolean(AppContextProvider.getApplication(), tier72Reached, true);
                        logAdEvent(xorToString(new byte[]{}, ""), temp);
                    }
                }
            }
        }
    }

    // Hours since the stored first-seen time; stores the current time if none is stored yet
    private int getElapsedHours() {
        // A stored value of 0 means no first-seen time exists yet.
        long storedTime = AppHelper.getLong(
                AppContextProvider.getApplication(),
                firstSeenTime,
                0L
        );
        long currentTime = System.currentTimeMillis();
        // Whole hours since the epoch, truncated; the result is a difference of truncated values,
        // so a first-seen time of 10:59 and a current time of 11:01 count as 1 hour.
        int currentHours = (int)(currentTime / (1000 * 60 * 60));
        int storedHours = (int)(storedTime / (1000 * 60 * 60));
        // The first call stores the current time and returns 0, which places the caller in the 24
        // hour window.
        if (storedTime == 0) {
            Log.v(TAG, xorToString(new byte[]{}, ""));
            AppHelper.saveLong(
                    AppContextProvider.getApplication(),
                    firstSeenTime,
                    currentTime
            );
            storedHours = currentHours;
        }
        return currentHours - storedHours;
    }

    /**
     * Logs an event named by adPrefix, with the value scaled by 7.85 as on the direct path; an
     * extra integer entry is added when the prefix matches either of two strings, compared
     * ignoring case.
     */
    private void logAdEvent(String adPrefix, float adRevenue) {
        Log.v(TAG, xorToString(new byte[]{}, "") + adPrefix + xorToString(new byte[]{}, "") + adRevenue);
        Bundle bundle = new Bundle();
        bundle.putString(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, ""));
        bundle.putInt(xorToString(new byte[]{}, ""), 1);
        bundle.putString(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, ""));
        bundle.putString(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, ""));
        if (xorToString(new byte[]{}, "").equalsIgnoreCase(adPrefix)) {
            bundle.putInt(xorToString(new byte[]{}, ""), 1);
        } else if (xorToString(new byte[]{}, "").equalsIgnoreCase(adPrefix)) {
            bundle.putInt(xorToString(new byte[]{}, ""), 1);
        }
        // Throws if getConfig() returns null, because only trackRevenueJson checks for a missing
        // config.
        AppContext.getConfig().logEvent(adPrefix, adRevenue * 7.85f, bundle);
    }

    /**
     * Logs the revenue unscaled; when called from logPurchase, description carries the currency
     * code and productId carries the JSON array of the order id.
     */
    public void logRevenueEvent(double revenue, String description, String productId) {
        Log.v(TAG, xorToString(new byte[]{}, "") + revenue + xorToString(new byte[]{}, "") + description + xorToString(new byte[]{}, "") + productId);
        Bundle params = new Bundle();
        params.putString(xorToString(new byte[]{}, ""), description);
        params.putInt(xorToString(new byte[]{}, ""), 1);
        params.putString(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, ""));
        params.putString(xorToString(new byte[]{}, ""), productId);
        AppContext.getConfig().logEvent(xorToString(new byte[]{}, ""), revenue, params);
    }

    public void logPurchase(p_2 purchase, String sku, String skuDetailsJson) {
        // Each guard returns silently, so a purchase that fails any of them is never logged.
        if (!AppConfig.isSdkKeyMatch()) return;
        if (null == purchase) return;
        if (TextUtils.isEmpty(skuDetailsJson)) return;
        if (xorToString(new byte[]{}, "").equals(sku) && purchase.hp()) return;
        if (purchase.ho().isEmpty()) return;

        // Price micros become currency units: 4990000 micros gives 4.99.
        double pricesF = BillingFacade.getPriceMicros(skuDetailsJson) / 1E06;
        String description = BillingFacade.getCurrencyCode(skuDetailsJson);
        String signedData = purchase.getOrderId();

        // If building the array fails, json stays empty and the event is still logged with that
        // empty value.
        String json = "";
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(xorToString(new byte[]{}, ""), signedData);
            jsonObject.put(xorToString(new byte[]{}, ""), 1);
            jsonArray.put(jsonObject);
            json = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        logRevenueEvent(pricesF, description, json);
    }
}
