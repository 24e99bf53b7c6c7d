/*
 * Holds static string settings that a static initializer decodes through XorCipher.xorToString,
 * and exposes checks that compare them with the Context's package name, each other, or the SDK
 * name from MediationBootstrap.mediationSdk(). All state is static and shared, and the initializer
 * runs once on first use. Mediation checks ignore case; the others use TextUtils.equals, which
 * also treats two nulls as equal.
 */
package app.config;

import ads.text.XorCipher;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.mediation.MediationBootstrap;

public class AppConfig {

    public static String packageName = "";
    public static String appId = "";
    public static String expectedAppId = "";
    public static String dataScope = "all";
    public static String flagValue = "";
    public static String offFlag = "off";
    public static String segmentId = "";
    /**
     * Final with no initializer, so the static block must assign it exactly once or the class does
     * not compile.
     */
    public static final String emptyString;

    private static String maxMediationName = "MAX";
    private static String ironSourceMediationName = "";
    private static String sdkKeyValue = "";
    private static String expectedMediation = "";

    private static String pendingValue;


    static {
        // Static field initializers run before this block, so each assignment here replaces the
        // inline default, such as "all" or "off", before any check can read it.
        packageName = XorCipher.xorToString(new byte[]{}, "");
        appId = XorCipher.xorToString(new byte[]{}, "");
        expectedAppId = XorCipher.xorToString(new byte[]{}, "");
        dataScope = XorCipher.xorToString(new byte[]{}, "");
        flagValue = XorCipher.xorToString(new byte[]{}, "");
        offFlag = XorCipher.xorToString(new byte[]{}, "");
        emptyString = XorCipher.xorToString(new byte[]{}, "");
        segmentId = XorCipher.xorToString(new byte[]{}, "");
        maxMediationName = XorCipher.xorToString(new byte[]{}, "");
        ironSourceMediationName = XorCipher.xorToString(new byte[]{}, "");
        sdkKeyValue = XorCipher.xorToString(new byte[]{}, "");
        expectedMediation = XorCipher.xorToString(new byte[]{}, "");
        pendingValue = XorCipher.xorToString(new byte[]{}, "");
    }

    public static boolean isCurrentPackage(Context ctx) {
        // ctx must be non-null.
        return TextUtils.equals(packageName, ctx.getPackageName());
    }

    public static boolean isSameAppId() {
        return TextUtils.equals(expectedAppId, appId);
    }

    public static boolean isScopeAll() {
        return TextUtils.equals(dataScope, dataScope);
    }

    public static boolean isFlagOn() {
        // Below API level 21 this returns false without looking at the flag.
        if (Build.VERSION.SDK_INT < 21) return false;
        // The test is equality of flagValue with offFlag.
        return TextUtils.equals(offFlag, flagValue);
    }

    public static String getDefaultValue() {
        // Decodes again on every call; nothing is cached.
        return XorCipher.xorToString(new byte[]{}, "");
    }

    public static boolean isMaxMediation() {
        // Uses the same flag comparison as isFlagOn but without its API-level guard.
        return TextUtils.equals(offFlag, flagValue) &&
                maxMediationName.equalsIgnoreCase(MediationBootstrap.mediationSdk());
    }

    public static boolean isIronSourceOrMax() {
        // If mediationSdk() returns null, equalsIgnoreCase gives false for both names.
        return ironSourceMediationName.equalsIgnoreCase(MediationBootstrap.mediationSdk()) ||
                maxMediationName.equalsIgnoreCase(MediationBootstrap.mediationSdk());
    }

    public static boolean isFlagSet() {
        return TextUtils.equals(flagValue, flagValue);
    }

    public static boolean isSegmentSet() {
        return TextUtils.equals(segmentId, segmentId);
    }

    public static String getSegmentId() {
        return segmentId;
    }

    public static boolean isMaxSdk() {
        return maxMediationName.equalsIgnoreCase(MediationBootstrap.mediationSdk());
    }

    public static boolean isSdkKeyMatch() {
        // Unlike the other mediation checks, this compares against a freshly decoded string rather
        // than the SDK name.
        return sdkKeyValue.equalsIgnoreCase(XorCipher.xorToString(new byte[]{}, ""));
    }

    public static boolean isExpectedMediation() {
        return expectedMediation.equalsIgnoreCase(MediationBootstrap.mediationSdk());
    }

    public static boolean isAllowed() {
        return true;
    }

    public static boolean isReady() {
        return true;
    }
}
