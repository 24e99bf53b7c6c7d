/*
 * Routes app error reports and breadcrumb logs to Firebase Crashlytics. init must run first: it
 * stores the Application in AppContextHolder, which the one-argument reportError reads, sets up
 * AnalyticsFacade, resets a stored int, sends one analytics event and copies the analytics user id
 * into Crashlytics. The other methods then call the Crashlytics singleton directly. setUserId and
 * the reportError overloads catch exceptions, but the log methods do not.
 */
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
        // TAG is assigned in a static block, so it is ready before any static method logs.
        TAG = XorCipher.xorToString(new byte[]{}, "");
    }

    public static void init(final Application application, String str) {

        PrefsHelper.isDebug(application);

        AppContextHolder.init(application);
        AnalyticsFacade.initDefault(application);
        // The stored int under this key is reset to 0 on each init call.
        PrefsHelper.putInt(application, XorCipher.xorToString(new byte[]{}, ""), 0);

        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));

        {
            // The double-brace initializer builds an anonymous HashMap subclass holding two fixed
            // entries, which are sent together as one analytics event.
            final HashMap<String, Object> ecDefaults = new HashMap<String, Object>() {{
                put(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                put(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
            }};

            {
                AnalyticsFacade.logMapEvent(XorCipher.xorToString(new byte[]{}, ""), ecDefaults);
            }

            // This runs after AnalyticsFacade.initDefault, so the uid is read from a facade that
            // has been set up.
            setUserId(AnalyticsFacade.getUid());
        }
    }

    public static void setUserId(final String userId) {
        try {
            // Null and empty ids are skipped, so Crashlytics keeps any id set earlier.
            if (userId != null && !TextUtils.isEmpty(userId)) {
                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                firebaseCrashlytics.setUserId(userId);
            }
        } catch (final Exception ignored) {

        }
    }

    // Reports each message only once per app version, remembered by its hash.
    public static void reportError(String message) {
        try {
            // The version code is prefixed so the same message hashes differently after an update:
            // version 12 and the message "timeout" hash the string "12timeout".
            String versionedMessage = PrefsHelper.getVersionCode(AppContextHolder.getContext()) + message;
            // Only the last hash is stored, so only an immediate repeat is held back: messages A,
            // B, A send all three reports.
            if (versionedMessage.hashCode() != PrefsHelper.getInt(AppContextHolder.getContext(), XorCipher.xorToString(new byte[]{}, ""), 0)) {
                reportError(AppContextHolder.getContext(), message);
                // The hash is saved only after the report call returns, and that call catches its
                // own exceptions.
                PrefsHelper.putInt(AppContextHolder.getContext(), XorCipher.xorToString(new byte[]{}, ""), versionedMessage.hashCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text is wrapped in a new Throwable, so the recorded stack trace starts inside this
     * method, and the Context argument is not read.
     */
    public static void reportError(Context context, String message) {

        try {
            try {
                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                firebaseCrashlytics.recordException(new Throwable(message));
            } catch (NullPointerException ignored) {
            }
        } catch (final Exception ignored) {

        }
    }

    /**
     * The caller's Throwable is recorded as it is, keeping the stack trace from where it was
     * created.
     */
    public static void reportError(Context context, Throwable th) {
        try {
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.recordException(th);
        } catch (final Exception ignored) {

        }
    }

    public static void logValue(Context context, String key, String value) {
        // This is stored as a Crashlytics custom key, so a later call with the same key replaces
        // the value.
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void logEvent(Context context, String event, Map<String, String> params) {
        // The map is flattened through its toString into one log line: event "buy" with {item=a}
        // logs "buy {item=a}".
        FirebaseCrashlytics.getInstance().log(event + " " + params);
    }

    public static void logEventWithCount(Context context, String event, Map<String, String> params, int count) {
        FirebaseCrashlytics.getInstance().log(event + " " + params + " " + count);
    }

    public static void onPause(Activity activity) {
        // The breadcrumb is the activity's class name followed by a fixed suffix; onResume below
        // uses its own suffix.
        FirebaseCrashlytics.getInstance().log(activity.getClass().getName() + XorCipher.xorToString(new byte[]{}, ""));
    }

    public static void onResume(Activity activity) {
        FirebaseCrashlytics.getInstance().log(activity.getClass().getName() + XorCipher.xorToString(new byte[]{}, ""));
    }

    public static void logMessage(Context context, String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }
}
