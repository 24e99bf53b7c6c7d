// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics). It sends nothing:
// log lines and custom keys are kept with the user id, and each recorded exception is written to the
// Android log (tag "FirebaseCrashlytics") together with them.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    /**
     * This stub keeps at most 64 lines and drops the oldest, whereas Crashlytics caps its log at
     * 64 KB.
     */
    private static final int MAX_LOG_LINES = 64;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId = "";
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<String> logLines = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void log(String message) {
        if (logLines.size() == MAX_LOG_LINES) {
            logLines.remove(0);
        }
        logLines.add(message);
        Log.d(TAG, message);
    }

    public synchronized void recordException(Throwable throwable) {
        Log.e(TAG, "non-fatal, user " + userId + ", keys " + customKeys + ", log " + logLines, throwable);
    }
}
