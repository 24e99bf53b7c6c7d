// Stand-in for the Tapjoy SDK (com.tapjoy.Tapjoy);
// MediationBootstrap only reads its version, which is the stand-in's own.
package com.tapjoy;

public class Tapjoy {

    public static String getVersion() {
        return "stand-in";
    }
}
