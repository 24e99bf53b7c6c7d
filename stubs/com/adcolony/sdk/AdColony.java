// Stand-in for the AdColony SDK (com.adcolony.sdk.AdColony);
// MediationBootstrap only reads its version, which is the stand-in's own.
package com.adcolony.sdk;

public class AdColony {

    public static String getSDKVersion() {
        return "stand-in";
    }
}
