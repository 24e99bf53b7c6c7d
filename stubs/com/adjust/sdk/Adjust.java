// Stand-in for the Adjust SDK's entry point (com.adjust.sdk.Adjust). It reaches no server: each tracked
// event and ad revenue is written to the Android log, the install gets an adid of its own, and the
// attribution that Adjust's server would send is handed in through attributionChanged (by a test).
package com.adjust.sdk;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class Adjust {
    private static final String TAG = "Adjust";

    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static String adid;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "started " + adjustConfig.appToken + " " + adjustConfig.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "event " + event.eventToken + " " + event.revenue + " " + event.currency + " " + event.orderId);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.d(TAG, "ad revenue " + adRevenue.source + " " + adRevenue.revenue + " " + adRevenue.currency + " "
                + adRevenue.network + " " + adRevenue.unit + " " + adRevenue.placement);
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    // What Adjust's server sends once it has attributed the install.
    public static void attributionChanged(AdjustAttribution newAttribution) {
        attribution = newAttribution;
        if (config != null && config.listener != null) {
            config.listener.onAttributionChanged(newAttribution);
        }
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    // The id of this install: made once and kept in the app's preferences once Adjust is started.
    public static synchronized String getAdid() {
        // Never null here, unlike Adjust, whose getAdid gives null until its server has sent the
        // adid.
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            if (config != null) {
                SharedPreferences prefs = config.context.getSharedPreferences(TAG, 0);
                adid = prefs.getString("adid", adid);
                prefs.edit().putString("adid", adid).apply();
            }
        }
        return adid;
    }

    public static void onResume() {
        Log.d(TAG, "resumed");
    }

    public static void onPause() {
        Log.d(TAG, "paused");
    }
}
