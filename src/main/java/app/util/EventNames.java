package app.util;

import decoder.StringDecoder;

public class EventNames {
    public static final String initLauncherPageEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String newUserInitLauncherPageEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String launcherTimeEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String newUserLauncherTimeEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String newUserOnResumeEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String pushClickEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String pushReceiverEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String blankEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String videoSdkRequestEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String videoSdkImpressionEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String videoSdkRewardedEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String videoSdkClickEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String interstitialSdkRequestEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String interstitialSdkImpressionEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String interstitialSdkClickEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String bannerSdkRequestEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String bannerSdkImpressionEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String bannerSdkClickEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String osArchEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String userLauncherStepEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String userLauncherAppStartEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String userLauncherAppGameStartEvent = StringDecoder.decode(new byte[]{}, "");

    public static String eventParam = StringDecoder.decode(new byte[]{}, "");
    public static String eventValue = StringDecoder.decode(new byte[]{}, "");
    public static String eventSource = StringDecoder.decode(new byte[]{}, "");
}
