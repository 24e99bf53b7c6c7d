// Stand-in for the Fyber/Inneractive SDK (com.fyber.inneractive.sdk.external.InneractiveAdManager);
// MediationBootstrap only reads its version, which is the stand-in's own.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {

    public static String getVersion() {
        return "stand-in";
    }
}
