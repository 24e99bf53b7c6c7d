package app.util;

import android.content.Context;

import app.analytics.AnalyticsFacade;

import java.util.HashMap;
import java.util.Map;

public class EventTimer {

    private static final Map<String, Long> startTimes = new HashMap<>();

    public static void recordStart(Context context, String evenId) {
        synchronized (startTimes) {
            startTimes.put(evenId, System.currentTimeMillis());
        }
    }

    public static long getElapsedTime(Context context, String evenId){
        return stopAndGetElapsed(context, evenId, 2147483);
    }

    public static long stopAndGetElapsed(Context context, String evenId, int maxTimeSeconds) {
        int elapsed = 0;
        try {
            synchronized (startTimes) {
                Long start = startTimes.get(evenId);
                if (start != null) {
                    elapsed = (int)(System.currentTimeMillis() - start.longValue());
                    if (elapsed > 0) {
                        int elapsedSeconds = elapsed / 1000;
                        if(elapsedSeconds < maxTimeSeconds){
                            logEventWithElapsed(context, evenId, null, elapsed);
                        }
                    }
                    startTimes.remove(evenId);
                }
            }
        } catch (Exception ex) {
        }
        return elapsed;
    }

    public static void recordEnd(Context context, String evenId) {
    }

    public static void onEvent(Context context, String evenId) {
        logEvent(context, evenId, null);
    }

    public static void logEvent(Context context, String evenId, Map<String, String> data) {
        AnalyticsFacade.logMapEvent(evenId, data == null ? null : new HashMap<String, Object>(data));
    }

    public static void logEventWithElapsed(Context context, String evenId, Map<String, String> data, int timeMillis) {
        AnalyticsFacade.logIntEvent(evenId, timeMillis);
    }
    public static void logKeyValue(Context context, String key, String value) {
        AnalyticsFacade.logStringEvent(key, value);
    }

}
