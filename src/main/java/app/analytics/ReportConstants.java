package app.analytics;

import android.text.TextUtils;

import ads.text.XorCipher;

/**
 * The uid that {@link AnalyticsFacade#init} was started with, and whether it is the default one.
 */
public class ReportConstants {
    private static final String DEFAULT_UID = XorCipher.xorToString(new byte[]{}, "");
    private static String uid;

    public static String getUid() {
        return uid;
    }

    public static void setUid(String uid) {
        ReportConstants.uid = uid;
    }

    public static boolean isDefaultUid() {
        return TextUtils.equals(DEFAULT_UID, uid);
    }
}
