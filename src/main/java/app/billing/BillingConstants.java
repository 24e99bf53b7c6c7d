/*
 * Holds string keys and configuration values, each built once when the class loads by
 * XorCipher.xorToString from a byte array and key. It also holds a check that compares the running
 * package against two built-in package names.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;

import ads.text.XorCipher;

public final class BillingConstants {

    static {
        byte[] KEY_SKU_byteArr = new byte[]{};
        KEY_SKU = XorCipher.xorToString(KEY_SKU_byteArr, "");
        byte[] KEY_TYPE_byteArr = new byte[]{};
        KEY_TYPE = XorCipher.xorToString(KEY_TYPE_byteArr, "");
        byte[] KEY_PRICE_byteArr = new byte[]{};
        KEY_PRICE = XorCipher.xorToString(KEY_PRICE_byteArr, "");
        byte[] KEY_CURRENCY_byteArr = new byte[]{};
        KEY_CURRENCY = XorCipher.xorToString(KEY_CURRENCY_byteArr, "");
        byte[] KEY_ORDER_ID_byteArr = new byte[]{};
        KEY_ORDER_ID = XorCipher.xorToString(KEY_ORDER_ID_byteArr, "");
        byte[] KEY_TOKEN_byteArr = new byte[]{};
        KEY_TOKEN = XorCipher.xorToString(KEY_TOKEN_byteArr, "");
        byte[] apiHost_byteArr = new byte[]{};
        apiHost = XorCipher.xorToString(apiHost_byteArr, "");
        byte[] logHost_byteArr = new byte[]{};
        logHost = XorCipher.xorToString(logHost_byteArr, "");
        byte[] appId_byteArr = new byte[]{};
        appId = XorCipher.xorToString(appId_byteArr, "");
        byte[] channel_byteArr = new byte[]{};
        channel = XorCipher.xorToString(channel_byteArr, "");
        byte[] sdkVersion_byteArr = new byte[]{};
        sdkVersion = XorCipher.xorToString(sdkVersion_byteArr, "");
        byte[] productTypeSubs_byteArr = new byte[]{};
        productTypeSubs = XorCipher.xorToString(productTypeSubs_byteArr, "");
        byte[] sdkName_byteArr = new byte[]{};
        sdkName = XorCipher.xorToString(sdkName_byteArr, "");
        byte[] userAgent_byteArr = new byte[]{};
        userAgent = XorCipher.xorToString(userAgent_byteArr, "");
        byte[] reportUrl_byteArr = new byte[]{};
        reportUrl = XorCipher.xorToString(reportUrl_byteArr, "");
        byte[] appVersion_byteArr = new byte[]{};
        appVersion = XorCipher.xorToString(appVersion_byteArr, "");
    }

    /**
     * Returns true when the context's package name equals either of two names rebuilt on every
     * call; TextUtils.equals lets a null on either side be compared without throwing.
     */
    public static boolean isBillingTestPackName(Context context) {
        byte[] defaultTestPkgName_byteArr = new byte[]{};
        byte[] releaseTestPkgName_byteArr = new byte[]{};
        return TextUtils.equals(XorCipher.xorToString(defaultTestPkgName_byteArr, ""), context.getPackageName()) || TextUtils.equals(XorCipher.xorToString(releaseTestPkgName_byteArr, ""), context.getPackageName());
    }


    /**
     * The six KEY_ values are final and fixed after class load, while the fields from apiHost
     * downward are plain statics that other code may reassign; BillingFacade reads appVersion and
     * productTypeSubs when logging purchases.
     */
    public static final String KEY_SKU;
    public static final String KEY_TYPE;
    public static final String KEY_PRICE;
    public static final String KEY_CURRENCY;
    public static final String KEY_ORDER_ID;
    public static final String KEY_TOKEN;
    public static String apiHost;
    public static String logHost;
    public static String appId;
    public static String channel;
    public static String sdkVersion;
    public static String productTypeSubs;
    public static String sdkName;
    public static String userAgent;
    public static String reportUrl;
    public static String appVersion;
}
