/*
 * Static reads of device facts, each computed fresh on every call: screen size in pixels, the
 * build fingerprint, SIM state, and six on/off Settings.Global switches. The SIM and switch reads
 * go through AppContextProvider's application. Before that is set, they fall back to
 * SIM_STATE_UNKNOWN or false. The two open methods start a view intent and swallow any failure;
 * the market one falls back to the plain URL.
 */
package device.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.britelix.core.rendering.AppContextProvider;

import ads.text.XorCipher;

/**
 * Device facts for the device report and the links of own ads.
 * The preference and network helpers live in app.billing.AppHelper.
 */
public class DeviceUtils {

    private static final String TAG = XorCipher.xorToString(new byte[]{}, "");

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A display of 1080 by 2340 pixels gives "1080x2340".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getBuildProperty() {
        return Build.FINGERPRINT;
    }

    public static int getSimState() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return TelephonyManager.SIM_STATE_UNKNOWN;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null service maps to unknown rather than causing a NullPointerException.
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }

    public static boolean isGlobalFlagOne() {
        return isGlobalFlagSet(XorCipher.xorToString(new byte[]{}, ""));
    }

    public static boolean isGlobalFlagTwo() {
        return isGlobalFlagSet(XorCipher.xorToString(new byte[]{}, ""));
    }

    public static boolean isGlobalFlagThree() {
        return isGlobalFlagSet(XorCipher.xorToString(new byte[]{}, ""));
    }

    public static boolean isGlobalFlagFour() {
        return isGlobalFlagSet(XorCipher.xorToString(new byte[]{}, ""));
    }

    public static boolean isGlobalFlagFive() {
        return isGlobalFlagSet(XorCipher.xorToString(new byte[]{}, ""));
    }

    public static boolean isGlobalFlagSix() {
        return isGlobalFlagSet(XorCipher.xorToString(new byte[]{}, ""));
    }

    // a Settings.Global switch that is on (non-zero)
    private static boolean isGlobalFlagSet(String name) {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return false;
        }
        // A missing setting reads as the default 0, so an absent switch counts as off. Any
        // non-zero value counts as on, not only 1.
        return Settings.Global.getInt(context.getContentResolver(), name, 0) != 0;
    }

    public static void openUrl(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Any exception is caught, including ActivityNotFoundException when nothing handles
            // the URI or one from a null url or activity. It is logged with the URL and never
            // reaches the caller.
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, "") + url);
        }
    }

    // the market page of the package, else the web page
    public static void openMarket(Activity activity, String packageName, String url) {
        try {
            // The market URI is a fixed prefix plus the package name. If starting it throws,
            // openUrl tries the web URL, and a failure there is only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(XorCipher.xorToString(new byte[]{}, "") + packageName));
            activity.startActivity(intent);
        } catch (Exception e) {
            openUrl(activity, url);
        }
    }
}
