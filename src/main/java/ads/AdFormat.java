/*
 * Holds two groups of immutable string constants, five ad format names and six ad event names,
 * each computed once by XorCipher.xorToString when the class loads.
 */
package ads;

import ads.text.XorCipher;

/**
 * Ad format and ad event constants.
 */
public class AdFormat {

    public static final String BANNER = XorCipher.xorToString(new byte[]{}, "");
    public static final String INTERSTITIAL = XorCipher.xorToString(new byte[]{}, "");
    public static final String VIDEO = XorCipher.xorToString(new byte[]{}, "");
    public static final String NATIVE = XorCipher.xorToString(new byte[]{}, "");
    public static final String APP_OPEN = XorCipher.xorToString(new byte[]{}, "");

    /**
     * Second group: event names rather than ad formats, the kind of value AdEventTracker takes as
     * eventType.
     */
    public static final String REQUEST = XorCipher.xorToString(new byte[]{}, "");
    public static final String IMPRESSION = XorCipher.xorToString(new byte[]{}, "");
    public static final String REVENUE = XorCipher.xorToString(new byte[]{}, "");
    public static final String CLICK = XorCipher.xorToString(new byte[]{}, "");
    public static final String CLOSE = XorCipher.xorToString(new byte[]{}, "");
    public static final String REWARDED = XorCipher.xorToString(new byte[]{}, "");
}
