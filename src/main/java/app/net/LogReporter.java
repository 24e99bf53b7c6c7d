/*
 * Forwards error messages, status lines and events to CrashReporter, and times named events.
 * markEventTime stores a wall-clock start per event name in a shared map, and takeElapsedTime
 * later reads, reports and removes it, so each mark is used by one timing call. Every access to
 * the map is synchronized on the map itself.
 */
package app.net;

import android.content.Context;
import android.util.Log;

import ads.text.XorCipher;
import app.reporting.CrashReporter;

import java.util.HashMap;
import java.util.Map;

public class LogReporter {

    /**
     * Start time in milliseconds per event name; marking the same event twice keeps only the
     * latest start.
     */
    private static final Map<String, Long> eventTimes = new HashMap<>();

    public static void reportError(Context context, String msg) {
        CrashReporter.reportError(context, msg);
    }

    public static void reportError(Context context, Throwable e) {
        CrashReporter.reportError(context, e);
    }

    public static void logError(Context context, String key, String msg) {
        CrashReporter.logValue(context, key, msg);
    }

    public static void logStatus(Context context, String msg) {
        CrashReporter.logMessage(context, msg);
    }

    public static void reportEvent(Context context, String event, Map<String, String> params) {
        CrashReporter.logEvent(context, event, params);
    }

    public static void reportEventWithLevel(Context context, String event, Map<String, String> params, int level) {
        CrashReporter.logEventWithCount(context, event, params, level);
    }

    public static void reportEventInRange(Context context, String event, Map<String, String> params, int level, int levels) {
        // Only levels strictly between 0 and levels are counted; e.g. with levels 5, levels 1 to 4
        // go to CrashReporter, while 0, 5 or a negative level goes to the Android error log.
        if (level > 0 && level < levels) {
            CrashReporter.logEventWithCount(context, event, params, level);
        } else {
            Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + event + XorCipher.xorToString(new byte[]{}, "") + level);
        }
    }

    public static void markEventTime(Context context, String event) {
        synchronized (eventTimes) {
            eventTimes.put(event, System.currentTimeMillis());
        }
    }

    public static long elapsedSinceMark(Context context, String event) {
        // 2147483 is Integer.MAX_VALUE milliseconds divided by 1000, so nearly every positive
        // elapsed value passes the limit check below.
        return takeElapsedTime(context, event, 2147483);
    }

    // Reports and clears the time elapsed since markEventTime for the event; returns 0 if unmarked.
    public static long takeElapsedTime(Context context, String event, int toSeconds) {
        try {
            synchronized (eventTimes) {
                Long start = eventTimes.get(event);
                if (start != null) {
                    int elapsed = (int) (System.currentTimeMillis() - start);
                    // A zero or negative difference, as when the clock moved backwards, is not
                    // reported but is still returned.
                    if (elapsed > 0) {
                        if (elapsed / 1000 < toSeconds) {
                            reportEventWithLevel(context, event, null, elapsed);
                        }
                    }
                    // The mark is removed whether or not a report was sent, so a second call
                    // without a new mark returns 0.
                    eventTimes.remove(event);
                    return elapsed;
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

}
