// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.TTAdSdk); MediationBootstrap only reads its
// version, which is the stand-in's own.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    private static final TTAdManager adManager = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            return "stand-in";
        }
    };

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
