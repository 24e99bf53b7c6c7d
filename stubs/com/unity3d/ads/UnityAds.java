// Stand-in for the Unity Ads SDK (com.unity3d.ads.UnityAds);
// MediationBootstrap only reads its version, which is the stand-in's own.
package com.unity3d.ads;

public class UnityAds {

    public static String getVersion() {
        return "stand-in";
    }
}
