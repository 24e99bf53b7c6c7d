// Stand-in for the InMobi SDK (com.inmobi.sdk.InMobiSdk);
// MediationBootstrap only reads its version, which is the stand-in's own.
package com.inmobi.sdk;

public class InMobiSdk {

    public static String getVersion() {
        return "stand-in";
    }
}
