/*
 * Tracks app sessions from Android activity lifecycle callbacks and reports them to a
 * SessionListener. start registers the lifecycle callbacks. startPinging registers a broadcast
 * receiver, opens a session and begins a ping that repeats on the shared handler. Lifecycle events
 * other than create and destroy are ignored until startPinging has run. Resumes record
 * per-activity start times and may reopen or restart the session, pauses report the activity's
 * time and ping, and a started-activity count that falls to zero ends the session. stop undoes the
 * registrations and clears the static flags.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import ads.text.XorCipher;
import app.analytics.AnalyticsFacade;
import com.britelix.core.rendering.AppContextProvider;
import app.billing.AppHelper;
import app.net.LogReporter;

public class SessionTracker {

    private final String TAG;
 
    private boolean DEBUG;
  
    /**
     * Static, so shared by every instance: a second start on any instance is refused until stop
     * clears it.
     */
    private static boolean initialized = false;
  
    /**
     * Static gate set at the end of startPinging; lifecycle callbacks, pings from the runnable and
     * endSession do nothing while it is false.
     */
    private static boolean started = false;
   
    /**
     * Set false by endSession or by the receiver's second action; while false, runnable pings and
     * activity reports are skipped, and the next resume starts a session again.
     */
    private boolean sessionActive;

    /**
     * Read by restartSession: true makes a new sessionId and start timestamp, while false keeps
     * the old ones so a short absence continues the same id.
     */
    private boolean firstResume;
    private boolean pendingPause;
    private boolean pendingStop;

    /**
     * Holds a currentTime value, not raw elapsed realtime; endSession measures session length from
     * it, and it moves on every restart even when the id is kept.
     */
    private long sessionStartElapsed;
    /**
     * Anchor pair for currentTime, taken together in the constructor and again by updateBaseTimes
     * in start and startPinging.
     */
    private long elapsedBase;
    private long wallClockBase;
 
    private List<Activity> activityStack;
    /**
     * Raised on each activity start and lowered on each stop; reaching exactly zero ends the
     * session.
     */
    private int startedActivityCount;

    /**
     * Built in restartSession by concatenating the start time's digits with a random number below
     * 1000, e.g. start 5000 and 42 give "500042".
     */
    private String sessionId;
    private long sessionStartTimestamp;
    private final Random random;

    /**
     * Start of the current ping interval; reportSession's spent time is measured from it, and
     * checkSessionTimeout compares against it.
     */
    private long lastPingTime;
    /**
     * Ping period of 30 s; checkSessionTimeout also adds a 10 s grace to it.
     */
    private long pingIntervalSeconds;
  
    /**
     * Keyed by activity class name, so two live activities of the same class overwrite one
     * another's start time.
     */
    private final Map<String, Long> activityStartTimes;
    /**
     * Posted on AppContextProvider's handler; because pingSession reschedules it, it repeats every
     * interval until stop removes it.
     */
    private final Runnable pingRunnable;
   
    private SessionListener listener;
  
    private Activity foregroundActivity;
    private ActionReceiver actionReceiver;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public SessionTracker() {
        TAG = XorCipher.xorToString(new byte[]{}, "");
        DEBUG = false;
        sessionActive = true;
        firstResume = true;
        pendingPause = false;
        pendingStop = false;
        sessionStartElapsed = 0;
        elapsedBase = SystemClock.elapsedRealtime();
        wallClockBase = System.currentTimeMillis();
        activityStack = null;
        startedActivityCount = 0;
        sessionId = XorCipher.xorToString(new byte[]{}, "");
        sessionStartTimestamp = 0;
        random = new Random();
        lastPingTime = 0;
        pingIntervalSeconds = 30L;
        activityStartTimes = new LinkedHashMap<String, Long>();
        pingRunnable = new Runnable() {
            @Override
            public void run() {
                if (!sessionActive) return;
                if (!started) return;
                pingSession();
            }
        };
        actionReceiver = null;
    }

    /**
     * Needs a Context whose application context is an Application, because of the cast below. It
     * must run before startPinging, because only start registers the lifecycle callbacks. A
     * repeated call while initialized only logs and returns.
     */
    public void start(Context context, SessionListener sessionEventListener) {
        if (initialized) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }
        updateBaseTimes();
        Context appContext = context.getApplicationContext();
        Application application = (Application) appContext;
        DEBUG = isDebug(context);
        // Drops references held from any earlier start before the list is replaced.
        if (activityStack != null) {
            activityStack.clear();
        }
        activityStack = new LinkedList<Activity>();
        listener = sessionEventListener;
        registerLifecycleCallbacks(application);
        initialized = true;
    }

    /**
     * Refused while started. The receiver is registered only once per instance, since stop sets it
     * back to null. started is set last, so activities already started before this call are never
     * counted.
     */
    public void startPinging(Context context) {
        if (started) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }
        updateBaseTimes();
        if (actionReceiver == null) {
            actionReceiver = new ActionReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction(XorCipher.xorToString(new byte[]{}, ""));
            filter.addAction(XorCipher.xorToString(new byte[]{}, ""));
            filter.addAction(XorCipher.xorToString(new byte[]{}, ""));
            context.getApplicationContext().registerReceiver(actionReceiver, filter);
        }
        startSession();
        // startSession above already posted the runnable through schedulePing; this posts it once
        // more without removing it first.
        AppContextProvider.getHandler().postDelayed(pingRunnable, pingIntervalSeconds * 1000);
        started = true;
    }

    /**
     * Register activity lifecycle callbacks in order to register events
     * when the application goes to the background or returns to the foreground.
     */
    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                logDebug(XorCipher.xorToString(new byte[]{}, "")
                        + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Activities started before pinging began are not counted, which is why the count
                // can later go below zero.
                if (!started) return;
                logDebug(XorCipher.xorToString(new byte[]{}, "")
                        + activity.getComponentName().getClassName());
                ++startedActivityCount;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (!started) return;
                try {
                    if (listener != null) {
                        listener.onActivityResumed(activity);
                    }
                    Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                    // Reads the time saved by onActivityPaused, defaulting to 0; with nothing
                    // saved, pausedFor equals the current wall time, so it always exceeds 30 s.
                    final long pausedAt = AppHelper.getLong(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), 0L);
                    final long now = System.currentTimeMillis();
                    final long pausedFor = now - pausedAt;
                    Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + pausedFor);
                    // A pause of 30 s or less leaves firstResume false, so a restart keeps the old
                    // sessionId. A longer pause, e.g. 45 000 ms, sends an analytics event, stores
                    // the current time and logs a status, then sets firstResume true so the next
                    // restart makes a new id.
                    firstResume = false;
                    if (pausedFor > 30 * 1000) {
                        AnalyticsFacade.sendMapEvent(XorCipher.xorToString(new byte[]{}, ""), null, true, false);
                        AppHelper.saveLong(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), System.currentTimeMillis());

                        try {
                            LogReporter.logStatus(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""));
                            Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                        } catch (Exception e) {
                           e.printStackTrace();
                        }

                        firstResume = true;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                final String activityName = activity.getComponentName().getClassName();
                logDebug(XorCipher.xorToString(new byte[]{}, "") + activityName);
                // Records the start time that finishActivity later subtracts.
                activityStartTimes.put(activityName, currentTime());
                // Reopens a session after endSession or the receiver's second action;
                // restartSession then uses the firstResume value just decided above.
                if (!sessionActive)
                    startSession();
                // After a restart lastPingTime is now, so this can only fire for a session that
                // stayed active while pings were missed for over 40 s.
                checkSessionTimeout();

                // Undoes a negative count left when activities started before pinging began are
                // stopped.
                if (startedActivityCount < 0)
                    startedActivityCount = 0;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Storing the pause time lets the next resume measure the gap; failures in the
                // listener or in storage are swallowed so the timing below still runs.
                if (!started) return;
                
                try {
                    if (listener != null) {
                        listener.onActivityPaused(activity);
                    }
                    Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                    AppHelper.saveLong(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), System.currentTimeMillis());
                } catch (Exception e) {}

                final String activityName = activity.getComponentName().getClassName();
                logDebug(XorCipher.xorToString(new byte[]{}, "") + activityName);
                // Reports this activity's time and pings, before the listener hears of the pause.
                finishActivity(activityName);
                if (listener != null)
                    listener.onSessionPause();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!started) return;
                logDebug(XorCipher.xorToString(new byte[]{}, "") + activity.getComponentName().getClassName());
                // With uncounted activities the count can drop below zero and skip zero; then no
                // session end is sent until the clamp at the next resume.
                --startedActivityCount;
                if (startedActivityCount == 0) {
                    endSession(XorCipher.xorToString(new byte[]{}, ""));
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                logDebug(XorCipher.xorToString(new byte[]{}, "") + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        });
    }

    private boolean isDebug(Context applicationContext) {
        return 0 != (applicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    private void logDebug(String message) {
        if (!DEBUG) return;
        Log.v(TAG, message);
    }

    /**
     * Treats the last list element as the top; returns null when the list was never created or is
     * empty.
     */
    private Activity getTopActivity() {
        if (activityStack != null) {
            if (activityStack.size() > 0) {
                final int lastIndex = activityStack.size() - 1;
                return activityStack.get(lastIndex);
            }
        }
        return null;
    }

    /**
     * Returns false when the list is missing or empty, otherwise whether the activity was found
     * and removed.
     */
    private boolean removeActivity(Activity activity) {
        if (activityStack != null) {
            if (activityStack.size() > 0) {
                return activityStack.remove(activity);
            }
        }
        return false;
    }

    private void updateBaseTimes() {
        elapsedBase = SystemClock.elapsedRealtime();
        wallClockBase = System.currentTimeMillis();
    }

    /**
     * Wall time at the last anchor plus monotonic time since then, so changes to the device clock
     * do not shift durations; e.g. anchored at wall 1 000 000 and elapsed 5 000, elapsed 8 000
     * gives 1 003 000.
     */
    private long currentTime() {
        return wallClockBase + (SystemClock.elapsedRealtime() - elapsedBase);
    }

    private void startSession() {
        // Logs the previous start value, since restartSession has not yet run.
        logDebug(XorCipher.xorToString(new byte[]{}, "") + sessionStartElapsed);
        if (listener != null)
            listener.onSessionStart();
        restartSession();
    }

    private void restartSession() {
        sessionStartElapsed = currentTime();

        // The seed mixes both clocks, so the random suffix changes between restarts made in the
        // same millisecond of wall time.
        random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());
        if (firstResume) {
            sessionId = "" + sessionStartElapsed + random.nextInt(1000);
            sessionStartTimestamp = sessionStartElapsed;
        }
        // Resets the ping baseline so the first report after a restart covers only time since the
        // restart.
        lastPingTime = sessionStartElapsed;
        sessionActive = true;
        schedulePing();
    }

    /**
     * Starts a new session when no ping happened within the ping interval plus a grace period.
     */
    private void checkSessionTimeout() {
        final long now = currentTime();
        // Threshold is (30 + 10) × 1000 = 40 000 ms; a last ping 50 s ago restarts with a fresh
        // id, and one 35 s ago does nothing.
        if (now - lastPingTime > (pingIntervalSeconds + 10) * 1000) {
            firstResume = true;
            restartSession();
        }
    }

    private void endSession(String activityName) {
        // Sends at most one end per active session; marking it inactive afterwards stops activity
        // reports and runnable pings until a resume reopens it.
        if (!sessionActive) return;
        if (!started) return;
        final long now = currentTime();
        if (listener != null) {
            // Measured from the latest restart, which may be later than sessionStartTimestamp when
            // the id was kept.
            final long spentTime = now - sessionStartElapsed;
            logDebug(XorCipher.xorToString(new byte[]{}, "") + activityName
                    + XorCipher.xorToString(new byte[]{}, "") + spentTime);
            listener.reportSessionEnd(sessionId, sessionStartTimestamp, spentTime);
        }
        sessionActive = false;
    }

    private void finishActivity(String activityName) {
        try {
            if (!TextUtils.isEmpty(activityName)) {
                // With no recorded start for this name, remove returns null and unboxing it
                // throws; the catch swallows that, so nothing is reported for the activity but the
                // ping below still runs.
                final long startTime = activityStartTimes.remove(activityName);
                final long now = currentTime();
                final long spentTime = now - startTime;
                if (listener != null) {
                    reportActivityTime(sessionId, sessionStartTimestamp, activityName, startTime, spentTime);
                }
            }
        } catch (Exception ignored) {
        }
        // Pings on every pause, which also moves lastPingTime forward and reschedules the
        // runnable.
        pingSession();
    }

    private void reportActivityTime(String sessionId, long sessionStartTimestamp, String activityName, long activityStartTimestamp, long spentTime) {
        // Activity times are dropped while no session is active.
        if (!sessionActive) return;
        listener.reportActivity(sessionId, sessionStartTimestamp, activityName, activityStartTimestamp, spentTime);
    }

    /**
     * Reports the time spent since the last ping and schedules the next one.
     */
    private void pingSession() {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        try {
            final long now = currentTime();
            if (listener != null) {
                // Spent time runs from the last ping to now; the baseline only advances when a
                // listener exists to receive it.
                final long spentTime = now - lastPingTime;
                listener.reportSession(sessionId, sessionStartTimestamp, lastPingTime, spentTime);
                lastPingTime = now;
                Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + spentTime);
            }
        } catch (Exception e) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            e.printStackTrace();
        }
        // Rescheduling happens even after a failed report, so pinging continues until stop.
        schedulePing();
    }

    private void schedulePing() {
        try {
            // Removing first makes each call restart the 30 s countdown instead of adding another
            // copy of the runnable from this method.
            AppContextProvider.getHandler().removeCallbacks(pingRunnable);
        } catch (Exception ignored) {
        }
        try {
            AppContextProvider.getHandler().postDelayed(pingRunnable, pingIntervalSeconds * 1000);
        } catch (Exception ignored) {
        }
    }

    /**
     * Undoes {@link #start} and {@link #startPinging}: no more callbacks, broadcasts or pings.
     */
    public void stop(Context context) {
        // Casts the application context to Application, as start does. Clearing both static flags
        // lets start and startPinging run again, while sessionId and sessionActive keep their
        // values.
        Context appContext = context.getApplicationContext();
        if (actionReceiver != null) {
            appContext.unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        unregisterLifecycleCallbacks((Application) appContext);
        releaseResources();
        initialized = false;
        started = false;
    }

    private void unregisterLifecycleCallbacks(Application application) {
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    private void releaseResources() {
        // Cancels pending pings and forgets start times and counts, so a later startPinging begins
        // from zero.
        AppContextProvider.getHandler().removeCallbacks(pingRunnable);
        activityStartTimes.clear();
        startedActivityCount = 0;
    }

    /**
     * Receives the broadcast actions registered in {@link #startPinging(Context)}.
     */
    private class ActionReceiver extends BroadcastReceiver {

        /**
         * Last action received; each broadcast overwrites it.
         */
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (XorCipher.xorToString(new byte[]{}, "").equals(action)) {
                Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
            } else if (XorCipher.xorToString(new byte[]{}, "").equals(action)) {
                Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                // Flushes the time since the last ping before marking the session inactive, which
                // stops runnable pings and makes the next resume start a session.
                if (sessionActive) {
                    pingSession();
                }
                sessionActive = false;

            } else if (XorCipher.xorToString(new byte[]{}, "").equals(action)) {
            }
        }
    }


}
