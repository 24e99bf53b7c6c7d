/*
 * Turns revenue reports, arriving as JSON strings, into Firebase Analytics events and an Adjust
 * revenue call, keeping running totals in AppHelper preferences so they survive restarts. One
 * shared instance comes from getInstance, and init must run first because the logging paths that
 * check the FirebaseAnalytics handle do nothing while it is null. onUpdateLtv24HJson supplies the
 * five LTV thresholds. onRevenueJson logs each report as-is, then, once AppConfig is ready, hands
 * positive values to onValueAdded. That method clears the stored totals when the 24-hour window
 * moves on, then updates a running LTV sum checked against the thresholds, a pending revenue sum,
 * and one weighted sum per entry in eventWeights.
 */
package analytics2;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AdjustTracker;
import ads.text.XorCipher;
import app.config.AppConfig;
import app.billing.AppHelper;
import com.britelix.core.rendering.AppContextProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsTracker {

    private final String TAG = XorCipher.xorToString(new byte[]{}, "");
    /**
     * Fraction of each revenue value credited to each weighted event, filled by init. Each key
     * also forms a preference key through prefixedKey, so both the window reset loop and
     * reportWeightedEvents walk this map.
     */
    private final Map<String, Double> eventWeights = new HashMap<>();
    private FirebaseAnalytics analytics = null;
    /**
     * Last threshold JSON that was accepted. While it is empty, addToLtv skips the LTV sum
     * entirely, so no threshold events fire before onUpdateLtv24HJson succeeds.
     */
    private String ltv24hJson = "";
    private boolean debugEnabled = false;
    /**
     * Five LTV levels, all 0.0 until parseThresholds fills them, checked by logThresholdCrossings
     * in index order.
     */
    private double[] ltvThresholds = new double[5];
    
    /**
     * Preference keys and the weighted-key prefix, each set once by the static block when the
     * class loads.
     */
    private static String eventPrefix = "";
    private static String firstRunKey = "";
    private static String windowStartKey = "";
    private static String ltvSumKey = "";
    private static String pendingRevenueKey = "";
    private static String firstPurchaseKey = "";
    private static String firstSessionKey = "";
    private static String sessionCountKey = "";
    
    static {
        eventPrefix = XorCipher.xorToString(new byte[]{}, "");
        firstRunKey = XorCipher.xorToString(new byte[]{}, "");
        windowStartKey = XorCipher.xorToString(new byte[]{}, "");
        ltvSumKey = XorCipher.xorToString(new byte[]{}, "");
        pendingRevenueKey = XorCipher.xorToString(new byte[]{}, "");
        firstPurchaseKey = XorCipher.xorToString(new byte[]{}, "");
        firstSessionKey = XorCipher.xorToString(new byte[]{}, "");
        sessionCountKey = XorCipher.xorToString(new byte[]{}, "");
    }
    
    private static AnalyticsTracker instance;
    private AnalyticsTracker() {}
    
    /**
     * Creates the instance lazily on the first call; later calls return that same object, so
     * weights, thresholds and the analytics handle set on it are shared by all callers.
     */
    public static AnalyticsTracker getInstance() {
        if(instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }
    
    public void init() {
        analytics = FirebaseAnalytics.getInstance(AppContextProvider.getContext());
        // Bitwise test of the manifest debuggable flag; the result gates most of the verbose
        // logging below.
        debugEnabled = (AppContextProvider.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        
        // Initialize default weights
        eventWeights.put(XorCipher.xorToString(new byte[]{}, ""), 0.9d);
        // put replaces any entry with an equal key, so calling init again does not add extra
        // entries.
        eventWeights.put(XorCipher.xorToString(new byte[]{}, ""), 0.8d);
        eventWeights.put(XorCipher.xorToString(new byte[]{}, ""), 0.7d);
        eventWeights.put(XorCipher.xorToString(new byte[]{}, ""), 0.6d);
        eventWeights.put(XorCipher.xorToString(new byte[]{}, ""), 0.5d);
    }
    
    /**
     * Ignored until AppConfig is ready. Data that is empty, or equal to one fixed string, is
     * dropped before anything is stored.
     */
    public void onUpdateLtv24HJson(String data) {
        if(!isEnabled()) return;
        
        if(debugEnabled) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + data);
        }
        
        if(TextUtils.isEmpty(data) || TextUtils.equals(data, XorCipher.xorToString(new byte[]{}, ""))) {
            return;
        }
        
        // Stored before parsing, so even if parseThresholds fails on a missing key, LTV
        // accumulation starts against the thresholds already in the array.
        ltv24hJson = data;
        parseThresholds(data);
    }
    
    /**
     * Copies five string fields and one numeric field into a single Firebase event. Missing keys
     * give "" from optString and NaN from optDouble. Malformed JSON throws, and the exception is
     * caught here so onRevenueJson still goes on.
     */
    private void logJsonEvent(String jsonStr) {
        try {
            if(analytics == null) return;
            
            JSONObject json = new JSONObject(jsonStr);
            Bundle event = new Bundle();
            event.putString(XorCipher.xorToString(new byte[]{}, ""), json.optString(XorCipher.xorToString(new byte[]{}, "")));
            event.putString(XorCipher.xorToString(new byte[]{}, ""), json.optString(XorCipher.xorToString(new byte[]{}, "")));
            event.putString(XorCipher.xorToString(new byte[]{}, ""), json.optString(XorCipher.xorToString(new byte[]{}, "")));
            event.putString(XorCipher.xorToString(new byte[]{}, ""), json.optString(XorCipher.xorToString(new byte[]{}, "")));
            event.putDouble(XorCipher.xorToString(new byte[]{}, ""), json.optDouble(XorCipher.xorToString(new byte[]{}, "")));
            event.putString(XorCipher.xorToString(new byte[]{}, ""), json.optString(XorCipher.xorToString(new byte[]{}, "")));
            analytics.logEvent(XorCipher.xorToString(new byte[]{}, ""), event);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public void onRevenueJson(String jsonStr) {
        // Runs before the readiness check, so the raw event is sent even while AppConfig is not
        // ready.
        logJsonEvent(jsonStr);
        
        if(!isEnabled()) return;
        
        try {
            JSONObject json = new JSONObject(jsonStr);
            // getDouble throws on a missing or non-numeric field, which skips accumulation for
            // this report. Zero and negative values are also ignored.
            double value = json.getDouble(XorCipher.xorToString(new byte[]{}, ""));
            if(value > 0) {
                onValueAdded(value);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isEnabled() {
        return AppConfig.isReady();
    }
    
    /**
     * All five values are read before any is written, so one missing key throws before the array
     * changes, and the earlier thresholds stay intact. Values read as threshold4 to threshold0
     * land at indexes 4 down to 0.
     */
    private void parseThresholds(String json) {
        if(!isEnabled()) return;
        
        try {
            JSONObject obj = new JSONObject(json);
            double threshold4 = obj.getDouble(XorCipher.xorToString(new byte[]{}, ""));
            double threshold3 = obj.getDouble(XorCipher.xorToString(new byte[]{}, ""));
            double threshold2 = obj.getDouble(XorCipher.xorToString(new byte[]{}, ""));
            double threshold1 = obj.getDouble(XorCipher.xorToString(new byte[]{}, ""));
            double threshold0 = obj.getDouble(XorCipher.xorToString(new byte[]{}, ""));
            
            ltvThresholds[0] = threshold0;
            ltvThresholds[1] = threshold1;
            ltvThresholds[2] = threshold2;
            ltvThresholds[3] = threshold3;
            ltvThresholds[4] = threshold4;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    // Moves the stored window start forward by whole days once 24 hours have passed
    private static boolean advanceDailyWindow() {
        long windowStart = AppHelper.getLong(AppContextProvider.getContext(), windowStartKey, 0L);
        long now = System.currentTimeMillis();
        // The result is a difference of whole-hour counts since the epoch, not exact elapsed time.
        // Example: start at hour 100 and now at hour 173 gives 73, and 73 / 24 = 3, so the start
        // moves ahead 72 hours and keeps its minutes.
        int hoursElapsed = (int)(now / (60 * 60 * 1000)) - (int)(windowStart / (60 * 60 * 1000));
        
        if(hoursElapsed >= 24) {
            long newWindowStart = windowStart + ((hoursElapsed / 24) * 24 * 60 * 60 * 1000L);
            // A stored 0 means no window yet. Its hour count is huge, so the first call always
            // returns true and starts the window at the current time.
            if(windowStart == 0) {
                newWindowStart = now;
            }
            AppHelper.saveLong(AppContextProvider.getContext(), windowStartKey, newWindowStart);
            return true;
        }
        return false;
    }
    
    /**
     * The reset runs before the three accumulators, so the value that opens a new window counts
     * toward that window. The very first value also triggers a reset, because no window start is
     * stored yet.
     */
    private void onValueAdded(double value) {
        if(!isEnabled()) return;
        
        if(debugEnabled) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + value);
        }
        
        boolean windowChanged = advanceDailyWindow();
        
        if(windowChanged) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            AppHelper.saveFloat(AppContextProvider.getContext(), ltvSumKey, 0f);
            AppHelper.saveFloat(AppContextProvider.getContext(), pendingRevenueKey, 0f);
            
            // Reset accumulated weighted values
            for(String eventName : eventWeights.keySet()) {
                AppHelper.saveFloat(AppContextProvider.getContext(), prefixedKey(eventName), 0f);
            }
        }
        
        addToLtv(value);
        accumulatePendingRevenue(value);
        reportWeightedEvents(value);
    }
    
    /**
     * The sum is kept as a float. Passing both the old and the new sum lets each threshold fire
     * once per window; after a reset to 0 they can fire again.
     */
    private void addToLtv(double value) {
        if(TextUtils.isEmpty(ltv24hJson)) {
            return;
        }
        
        float currentLtv = AppHelper.getFloat(AppContextProvider.getContext(), ltvSumKey, 0f);
        float newLtv = (float)(currentLtv + value);
        AppHelper.saveFloat(AppContextProvider.getContext(), ltvSumKey, newLtv);
        
        logThresholdCrossings(currentLtv, newLtv);
    }
    
    /**
     * Small amounts are carried over until they add up. Example: three values of 0.004 store
     * 0.004, then 0.008, then reach 0.012, which is at least 0.01, so it is logged and the stored
     * sum returns to 0.
     */
    private void accumulatePendingRevenue(double value) {
        float pending = AppHelper.getFloat(AppContextProvider.getContext(), pendingRevenueKey, 0f);
        pending = (float)(pending + value);
        
        if(debugEnabled) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + pending);
        }
        
        if(pending >= 0.01f) {
            logRevenueEvent(pending);
            AppHelper.saveFloat(AppContextProvider.getContext(), pendingRevenueKey, 0f);
        } else {
            AppHelper.saveFloat(AppContextProvider.getContext(), pendingRevenueKey, pending);
        }
    }
    
    /**
     * Each weight keeps its own sum of weight × value. Example: weight 0.5 and two values of 0.015
     * store 0.0075 first; the second call reaches 0.015, logs it and stores 0. It returns before
     * reading or saving when analytics is null, so these sums stay unchanged until init.
     */
    private void reportWeightedEvents(double revenueValue) {
        if(analytics == null) return;
        
        for(Map.Entry<String, Double> entry : eventWeights.entrySet()) {
            // Each entry has its own try block, so a failure on one weight does not stop the rest.
            // HashMap gives no fixed iteration order.
            try {
                String eventName = entry.getKey();
                double weight = entry.getValue();
                
                String prefKey = prefixedKey(eventName);
                float weightedValue = AppHelper.getFloat(AppContextProvider.getContext(), prefKey, 0f);
                weightedValue = (float)(weightedValue + (weight * revenueValue));
                
                if(debugEnabled) {
                    Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + weightedValue);
                }
                
                if(weightedValue >= 0.01f) {
                    Bundle params = new Bundle();
                    params.putDouble(XorCipher.xorToString(new byte[]{}, ""), weightedValue);
                    params.putString(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                    
                    // The logged name is a fixed string plus the map key, prefixed by
                    // buildEventName.
                    analytics.logEvent(buildEventName(XorCipher.xorToString(new byte[]{}, "") + eventName), params);
                    
                    if(debugEnabled) {
                        Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + eventName);
                    }
                    
                    AppHelper.saveFloat(AppContextProvider.getContext(), prefKey, 0f);
                } else {
                    AppHelper.saveFloat(AppContextProvider.getContext(), prefKey, weightedValue);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private String prefixedKey(String eventName) {
        return eventPrefix + eventName;
    }
    
    /**
     * Logs the flushed pending sum under a prefixed name, then sends the same amount to
     * AdjustTracker.trackMappedRevenue with two fixed strings.
     */
    private void logRevenueEvent(double value) {
        if(analytics == null) return;
        
        Bundle params = new Bundle();
        params.putDouble(XorCipher.xorToString(new byte[]{}, ""), value);
        params.putString(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
        
        analytics.logEvent(buildEventName(XorCipher.xorToString(new byte[]{}, "")), params);
        
        if(debugEnabled) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        }
        
        AdjustTracker.trackMappedRevenue(XorCipher.xorToString(new byte[]{}, ""), value, XorCipher.xorToString(new byte[]{}, ""));
    }
    
    /**
     * Fires one event for every threshold that lies between the old and new sums. Example:
     * thresholds 1 and 2 with old 0.5 and new 2.5 fire indexes 0 and 1 in a single call.
     */
    private void logThresholdCrossings(double oldValue, double newValue) {
        if(analytics == null) return;
        
        for(int i = 0; i < ltvThresholds.length; i++) {
            double threshold = ltvThresholds[i];
            
            if(oldValue < threshold && newValue >= threshold) {
                Bundle params = new Bundle();
                params.putDouble(XorCipher.xorToString(new byte[]{}, ""), threshold);
                params.putString(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                
                String eventName;
                // The event name is chosen by index; default covers index 4, the last threshold.
                switch(i) {
                    case 0:
                        eventName = XorCipher.xorToString(new byte[]{}, "");
                        break;
                    case 1:
                        eventName = XorCipher.xorToString(new byte[]{}, "");
                        break;
                    case 2:
                        eventName = XorCipher.xorToString(new byte[]{}, "");
                        break;
                    case 3:
                        eventName = XorCipher.xorToString(new byte[]{}, "");
                        break;
                    default:
                        eventName = XorCipher.xorToString(new byte[]{}, "");
                        break;
                }
                
                analytics.logEvent(buildEventName(eventName), params);
                
                if(debugEnabled) {
                    Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + eventName);
                }
            }
        }
    }
    
    /**
     * The caller's name only chooses between two fixed names: a match with one fixed string picks
     * the second name, and anything else, including null, gets the first. The value is passed on
     * unchanged.
     */
    public void logEvent(String eventName, double value) {
        String normalizedName = XorCipher.xorToString(new byte[]{}, "");
        if(TextUtils.equals(eventName, XorCipher.xorToString(new byte[]{}, ""))) {
            normalizedName = XorCipher.xorToString(new byte[]{}, "");
        }
        logEventWithValue(normalizedName, value);
    }
    
    /**
     * Three stages run in order: a plain event; a one-time event for the first value of at least
     * 9.0; and a one-time event once the stored call count reaches 2 within 168 hours of the
     * stored first run.
     */
    private void logEventWithValue(String eventName, double value) {
        try {
            Bundle params = new Bundle();
            params.putDouble(XorCipher.xorToString(new byte[]{}, ""), value);
            params.putString(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
            
            analytics.logEvent(eventName, params);
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        if(value >= 9.0d) {
            boolean firstPurchase = AppHelper.getBoolean(AppContextProvider.getContext(), firstPurchaseKey, false);
            if(!firstPurchase) {
                try {
                    Bundle params = new Bundle();
                    params.putDouble(XorCipher.xorToString(new byte[]{}, ""), value);
                    params.putString(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                    // This name is passed to logEvent directly, without the buildEventName prefix.
                    analytics.logEvent(XorCipher.xorToString(new byte[]{}, ""), params);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                // The flag is saved even if logging threw, so this event is attempted only once.
                AppHelper.saveBoolean(AppContextProvider.getContext(), firstPurchaseKey, true);
            }
        }
        
        if(hoursSinceFirstRun() >= 0 && hoursSinceFirstRun() <= 168) {
            int sessions = AppHelper.getInt(AppContextProvider.getContext(), sessionCountKey, 0);
            // Trace: a stored count of 0 becomes 1, then 1 becomes 2, and the third call inside
            // the window logs the event and sets the flag.
            if(sessions >= 2) {
                boolean firstSession = AppHelper.getBoolean(AppContextProvider.getContext(), firstSessionKey, false);
                if(!firstSession) {
                    try {
                        Bundle params = new Bundle();
                        params.putDouble(XorCipher.xorToString(new byte[]{}, ""), value);
                        params.putString(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                        analytics.logEvent(XorCipher.xorToString(new byte[]{}, ""), params);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    AppHelper.saveBoolean(AppContextProvider.getContext(), firstSessionKey, true);
                }
            } else {
                AppHelper.saveInt(AppContextProvider.getContext(), sessionCountKey, sessions + 1);
            }
        }
    }
    
    /**
     * Returns the difference of whole-hour counts. When no first run is stored, it saves the
     * current time but still returns the count computed from the stored 0, which is the number of
     * hours since the epoch. Later calls measure from the saved time.
     */
    private int hoursSinceFirstRun() {
        long firstRun = AppHelper.getLong(AppContextProvider.getContext(), firstRunKey, 0L);
        long now = System.currentTimeMillis();
        int nowHour = (int)(now / (60 * 60 * 1000));
        int firstHour = (int)(firstRun / (60 * 60 * 1000));
        
        if(firstRun == 0) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            AppHelper.saveLong(AppContextProvider.getContext(), firstRunKey, now);
        }
        
        return nowHour - firstHour;
    }
    
    /**
     * Prefixes the name with AppConfig's default value and a fixed string, giving the names used
     * by the weighted, revenue and threshold events.
     */
    private String buildEventName(String eventName) {
        return AppConfig.getDefaultValue() + XorCipher.xorToString(new byte[]{}, "") + eventName;
    }
}
