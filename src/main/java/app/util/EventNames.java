/*
 * Holds a list of event-name constants and three parameter names. Each value is computed once
 * during static initialization by passing a byte array and a key to XorCipher.xorToString. Nothing
 * else happens in the class.
 */
package app.util;

import ads.text.XorCipher;

public class EventNames {
    /**
     * Each value comes from a method call rather than a literal, so it is not a compile-time
     * constant. Other classes therefore read the field at runtime instead of inlining it. These
     * names also cannot serve as switch case labels.
     */
    public static final String initLauncherPageEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String newUserInitLauncherPageEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String launcherTimeEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String newUserLauncherTimeEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String newUserOnResumeEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String pushClickEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String pushReceiverEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String blankEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String videoSdkRequestEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String videoSdkImpressionEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String videoSdkRewardedEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String videoSdkClickEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String interstitialSdkRequestEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String interstitialSdkImpressionEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String interstitialSdkClickEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String bannerSdkRequestEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String bannerSdkImpressionEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String bannerSdkClickEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String osArchEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String userLauncherStepEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String userLauncherAppStartEvent = XorCipher.xorToString(new byte[]{}, "");
    public static final String userLauncherAppGameStartEvent = XorCipher.xorToString(new byte[]{}, "");

    /**
     * Unlike the constants above, these three fields are not final. Any code can reassign them at
     * runtime, and every later reader sees the new value.
     */
    public static String eventParam = XorCipher.xorToString(new byte[]{}, "");
    public static String eventValue = XorCipher.xorToString(new byte[]{}, "");
    public static String eventSource = XorCipher.xorToString(new byte[]{}, "");
}
