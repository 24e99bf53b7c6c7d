/*
 * Times named events and reports them through AnalyticsFacade. recordStart stores the current
 * wall-clock time in milliseconds for an event id in one static map that all callers share, and
 * every access to it locks that map. stopAndGetElapsed later reads that entry, reports the elapsed
 * milliseconds when they fall under a seconds limit, and removes the entry, so each start pairs
 * with one stop. The remaining methods pass plain, map-valued or string-valued events straight to
 * the facade.
 */
package app.util;

import android.content.Context;

import app.analytics.AnalyticsFacade;

import java.util.HashMap;
import java.util.Map;

public class EventTimer {

    /**
     * Keyed by event id; calling recordStart twice for one id overwrites the earlier start time.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static void recordStart(Context context, String eventId) {
        synchronized (startTimes) {
            startTimes.put(eventId, System.currentTimeMillis());
        }
    }

    public static long getElapsedTime(Context context, String eventId){
        // 2147483 seconds is 2 147 483 000 ms, just under Integer.MAX_VALUE, so almost any
        // positive elapsed time passes the limit check.
        return stopAndGetElapsed(context, eventId, 2147483);
    }

    public static long stopAndGetElapsed(Context context, String eventId, int maxTimeSeconds) {
        int elapsed = 0;
        try {
            synchronized (startTimes) {
                Long start = startTimes.get(eventId);
                if (start != null) {
                    // Example: a start at 10 000 ms and a current time of 12 500 ms give elapsed
                    // 2500 and elapsedSeconds 2, which is logged when maxTimeSeconds is above 2.
                    elapsed = (int)(System.currentTimeMillis() - start.longValue());
                    if (elapsed > 0) {
                        int elapsedSeconds = elapsed / 1000;
                        if(elapsedSeconds < maxTimeSeconds){
                            logEventWithElapsed(context, eventId, null, elapsed);
                        }
                    }
                    // The entry is removed even when nothing was logged, so a second stop for the
                    // same id finds no start and returns 0.
                    startTimes.remove(eventId);
                }
            }
        } catch (Exception ex) {
        }
        return elapsed;
    }

    public static void recordEnd(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId) {
        logEvent(context, eventId, null);
    }

    public static void logEvent(Context context, String eventId, Map<String, String> data) {
        // The string map is copied into a new map typed for Object values; a null map is passed on
        // as null.
        AnalyticsFacade.logMapEvent(eventId, data == null ? null : new HashMap<String, Object>(data));
    }

    public static void logEventWithElapsed(Context context, String eventId, Map<String, String> data, int timeMillis) {
        AnalyticsFacade.logIntEvent(eventId, timeMillis);
    }
    public static void logKeyValue(Context context, String key, String value) {
        AnalyticsFacade.logStringEvent(key, value);
    }

}
