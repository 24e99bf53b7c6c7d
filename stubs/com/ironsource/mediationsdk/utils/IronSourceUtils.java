// Stand-in for the IronSource SDK's utilities (com.ironsource.mediationsdk.utils.IronSourceUtils);
// MediationBootstrap only reads its version, which is the stand-in's own.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {

    public static String getSDKVersion() {
        return "stand-in";
    }
}
