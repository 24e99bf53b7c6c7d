// Shared part of the AppLovin MAX stand-in's ads (no SDK class of this name): the load delay, the ad
// and error values the stand-in network hands out, and the switches a test may use to make loads fail
// or the user click shown ads.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;

public final class StandInAds {

    static final long LOAD_DELAY_MS = 500;
    static final String NETWORK = "AppLovin";
    // flat price (USD) the stand-in network pays for one impression
    static final double REVENUE = 0.002;

    private static int failingLoads;
    private static int clickedShows;

    private StandInAds() {
    }

    // Makes the next count loads, of any ad, fail with "no fill".
    public static void failNextLoads(int count) {
        failingLoads = count;
    }

    static boolean nextLoadFails() {
        if (failingLoads <= 0) return false;
        failingLoads--;
        return true;
    }

    // Makes the user click the next count full-screen ads shown.
    public static void clickNextShows(int count) {
        clickedShows = count;
    }

    static boolean nextShowClicked() {
        if (clickedShows <= 0) return false;
        clickedShows--;
        return true;
    }

    static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    static MaxAd ad(final String adUnitId, final MaxAdFormat format, final String placement) {
        return new MaxAd() {
            public MaxAdFormat getFormat() { return format; }
            public String getAdUnitId() { return adUnitId; }
            public String getNetworkName() { return NETWORK; }
            public String getNetworkPlacement() { return adUnitId; }
            public String getPlacement() { return placement; }
            public double getRevenue() { return REVENUE; }
        };
    }

    static MaxError error(final int code, final String message) {
        return new MaxError() {
            public int getCode() { return code; }
            public String getMessage() { return message; }
            public String getAdLoadFailureInfo() { return NETWORK + ": " + message; }
        };
    }

    static MaxError noFill() {
        return error(204, "No Fill");
    }
}
