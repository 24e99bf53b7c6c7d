/*
 * Holds the ad unit ids and keys for banner, interstitial, app-open and reward formats, as three
 * groups of the same four formats. Each value is computed once, when the class initialises, by
 * passing a byte array and a key string to XorCipher.xorToString.
 */
package ads3;

import ads.text.XorCipher;

public class AdUnitIds {

    /**
     * Each static final field is produced while the class initialises, so every reader gets the
     * same String without computing it again.
     */
    public static final String bannerUnitId = XorCipher.xorToString(new byte[]{}, "");
    public static final String interstitialUnitId = XorCipher.xorToString(new byte[]{}, "");

    public static final String appOpenUnitId = XorCipher.xorToString(new byte[]{}, "");
    public static final String rewardUnitId = XorCipher.xorToString(new byte[]{}, "");


    public static final String mediationInterstitialKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String mediationBannerKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String mediationRewardKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String mediationAppOpenKey = XorCipher.xorToString(new byte[]{}, "");

    public static final String selteRaBannerKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String selteRaRewardKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String selteRaAppOpenKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String selteRaInterstitialKey = XorCipher.xorToString(new byte[]{}, "");

}
