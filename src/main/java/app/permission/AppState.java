/*
 * Process-wide static holder for a set of string keys, the current Activity and its class, a
 * registered Callback, and one shared Gson instance. Each key is computed once at class load by
 * XorCipher.xorToString. The other fields are plain public statics with no synchronization. Any
 * code can read them, and they are set through setCurrentActivity and setListener.
 */
package app.permission;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.callback.Callback;
import ads.text.XorCipher;

public class AppState {
    public static final String facebookUidKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String adwordsReferrerKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String launcherTypeKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String firebaseTokenKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String firstInstallKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String idfaKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String blankKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String KEY_UID = XorCipher.xorToString(new byte[]{}, "");
    public static final String reportErrorKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String adflyDayTimeKey = XorCipher.xorToString(new byte[]{}, "");
    public static final String adflyVideoCountKey = XorCipher.xorToString(new byte[]{}, "");

    public static Callback listener;
    public static Activity activity;
    public static Class activityClass = null;
    /**
     * Built with default GsonBuilder settings and kept as one static instance.
     */
    public static Gson GSON = new GsonBuilder().create();

    /**
     * Stores the Activity and its runtime class together. A null argument assigns null to activity
     * and then throws NullPointerException at getClass.
     */
    public static void setCurrentActivity(Activity activity) {
        AppState.activity = activity;
        AppState.activityClass = activity.getClass();
    }

    public static void setListener(Callback listener) {
        AppState.listener = listener;
    }
}
