// Stand-in for the Chartboost SDK (com.chartboost.sdk.Chartboost);
// MediationBootstrap only reads its version, which is the stand-in's own.
package com.chartboost.sdk;

public class Chartboost {

    public static String getSDKVersion() {
        return "stand-in";
    }
}
