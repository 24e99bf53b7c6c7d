/*
 * Log wrappers that drop debug, verbose and error messages unless DEBUG is set; the flag starts
 * true, and BillingFacade.initialize replaces it with the value of AppHelper.isDebug.
 */
package app.billing;

import android.util.Log;

public class DebugLog {
    private static boolean DEBUG = true;

    public static void setDebug(boolean DEBUG) {
        DebugLog.DEBUG = DEBUG;
    }

    public static boolean isEnabled() {
        return DEBUG;
    }

    public static void debug(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        Log.v(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        Log.e(tag, msg);
    }

}
