// Stand-in for the AppLovin MAX SDK's settings (com.applovin.sdk.AppLovinSdkSettings).
package com.applovin.sdk;

public class AppLovinSdkSettings {

    private boolean verbose;

    public void setVerboseLogging(boolean verbose) {
        this.verbose = verbose;
    }

    boolean isVerbose() {
        return verbose;
    }
}
