package app.reporting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsFacade;

import ads.text.XorCipher;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {
    private static String TAG;

    static {
        TAG = XorCipher.xorToString(new byte[]{}, "");
    }

    public static void init(final Application application, String str) {

        PrefsHelper.isDebug(application);

        AppContextHolder.init(application);
        AnalyticsFacade.initDefault(application);
        PrefsHelper.putInt3(application, XorCipher.xorToString(new byte[]{}, ""), 0);

        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));

        {
            final HashMap<String, Object> ecDefaults = new HashMap<String, Object>() {{
                put(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                put(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
            }};

            {
                AnalyticsFacade.logMapEvent(XorCipher.xorToString(new byte[]{}, ""), ecDefaults);
            }

            setUserId(AnalyticsFacade.getUid());
        }
    }

    public static void setUserId(final String s) {
        try {
            if (s != null && !TextUtils.isEmpty(s)) {
                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                firebaseCrashlytics.setUserId(s);
            }
        } catch (final Exception ignored) {

        }
    }

    // Reports each message only once per app version, remembered by its hash.
    public static void reportError(String str) {
        try {
            String versionCode = PrefsHelper.getVersionCode(AppContextHolder.getContext()) + str;
            if (versionCode.hashCode() != PrefsHelper.getInt3(AppContextHolder.getContext(), XorCipher.xorToString(new byte[]{}, ""), 0)) {
                reportError(AppContextHolder.getContext(), str);
                PrefsHelper.putInt3(AppContextHolder.getContext(), XorCipher.xorToString(new byte[]{}, ""), versionCode.hashCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportError(Context context, String str) {

        try {
            try {
                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                firebaseCrashlytics.recordException(new Throwable(str));
            } catch (NullPointerException ignored) {
            }
        } catch (final Exception ignored) {

        }
    }

    public static void reportError(Context context, Throwable th) {
        try {
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.recordException(th);
        } catch (final Exception ignored) {

        }
    }

    public static void logValue(Context context, String str, String str2) {
        FirebaseCrashlytics.getInstance().setCustomKey(str, str2);
    }

    public static void logEvent(Context context, String str, Map<String, String> map) {
        FirebaseCrashlytics.getInstance().log(str + " " + map);
    }

    public static void logEventWithCount(Context context, String str, Map<String, String> map, int i) {
        FirebaseCrashlytics.getInstance().log(str + " " + map + " " + i);
    }

    public static void onPause(Activity activity) {
        FirebaseCrashlytics.getInstance().log(activity.getClass().getName() + XorCipher.xorToString(new byte[]{}, ""));
    }

    public static void onResume(Activity activity) {
        FirebaseCrashlytics.getInstance().log(activity.getClass().getName() + XorCipher.xorToString(new byte[]{}, ""));
    }

    public static void logMessage(Context context, String str) {
        FirebaseCrashlytics.getInstance().log(str);
    }
}
