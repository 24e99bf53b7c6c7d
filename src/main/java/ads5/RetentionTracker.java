/*
 * Counts app launches and reports retention and engagement events to Firebase Analytics, the
 * Adjust tracker and the app's config logger. recordSession is the entry point for each launch: it
 * records the install time, resets a per-day session counter on each 24-hour rollover, bumps a
 * lifetime launch total, and then passes the daily count to the retention and open-milestone
 * checks. All counters live in persistent storage through AppHelper under the keys set in the
 * static block, so they survive restarts. Events need the analytics instance, which is created
 * lazily through prepare or init.
 */
package ads5;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;
import java.util.Set;

import ads.text.XorCipher;
import analytics.AdjustTracker;
import app.analytics.AnalyticsFacade;
import app.billing.AppHelper;
import app.revenue.RevenueTracker;
import sdk.facade.AppContext;

public class RetentionTracker {

    /**
     * Public so other code can read the lifetime launch total that recordSession increments and
     * never resets.
     */
    public static String totalLaunchesKey = "";

    private static String installDateKey =  "";
    private static String sessionCountKey = "";
    private static String lastRolloverKey = "";
    private static String openCountKey = "";
    private static String milestonesLoggedKey = "";

    private static final RetentionTracker instance;

    private final String TAG = XorCipher.xorToString(new byte[]{}, "");

    static {
        installDateKey = XorCipher.xorToString(new byte[]{}, "");
        sessionCountKey = XorCipher.xorToString(new byte[]{}, "");
        lastRolloverKey = XorCipher.xorToString(new byte[]{}, "");
        totalLaunchesKey = XorCipher.xorToString(new byte[]{}, "");
        openCountKey = XorCipher.xorToString(new byte[]{}, "");
        milestonesLoggedKey = XorCipher.xorToString(new byte[]{}, "");

        instance = new RetentionTracker();
    }

    /**
     * Despite the name, these values are compared against the per-day session count, not against
     * days since install. It stays null until prepare fills it.
     */
    private Set<Integer> milestoneDays;

    private FirebaseAnalytics analytics = null;

    private RetentionTracker() {}

    public static RetentionTracker getInstance() {
        return instance;
    }

    /**
     * Safe to call repeatedly; the analytics instance is fetched only while the field is still
     * null.
     */
    public void init() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(AppContext.getApplication());
        }
    }

    /**
     * Passes increment false, so on day 0 nothing is counted or logged, and on day 1 it can log
     * the milestone batch if recordSession has not already done so.
     */
    public void checkMilestones() {
        logOpenMilestones(false);
    }


    /**
     * Runs before any counting so the install date exists before daysSinceInstall reads it. The
     * first call stores the current time, and daysSinceInstall then returns 0 for the rest of the
     * first 24 hours.
     */
    private void prepare() {
        long installDate = AppHelper.getLong(AppContext.getApplication(), installDateKey, 0L);
        if (installDate == 0) {
            AppHelper.saveLong(AppContext.getApplication(), installDateKey, System.currentTimeMillis());
        }

        if (milestoneDays == null) {
            milestoneDays = new HashSet<>();
            milestoneDays.add(3);
            milestoneDays.add(5);
            milestoneDays.add(10);
            milestoneDays.add(15);
        }

        init();
    }

    /**
     * Fires only when the day's session count exactly equals a listed value. For example, the
     * third session on day 0 logs one event, while the fourth logs nothing. On day 2 a count of 15
     * has no matching branch. Days 1 and 3 onward log nothing.
     */
    private void logRetentionEvent(int sessionCount) {
        if (analytics == null || milestoneDays == null) return;

        if (!milestoneDays.contains(sessionCount))  return;

        long daysSinceInstall = daysSinceInstall();
        if (daysSinceInstall == 0) {
            if (sessionCount == 3) {
                analytics.logEvent(XorCipher.xorToString(new byte[]{}, ""), null);
                AdjustTracker.trackMappedEventSimple(XorCipher.xorToString(new byte[]{}, ""));
            } else if (sessionCount == 5) {
                analytics.logEvent(XorCipher.xorToString(new byte[]{}, ""), null);
                AdjustTracker.trackMappedEventSimple(XorCipher.xorToString(new byte[]{}, ""));
            }else if (sessionCount == 10) {
                analytics.logEvent(XorCipher.xorToString(new byte[]{}, ""), null);
                AdjustTracker.trackMappedEventSimple(XorCipher.xorToString(new byte[]{}, ""));
            } else if (sessionCount == 15) {
                analytics.logEvent(XorCipher.xorToString(new byte[]{}, ""), null);
                AdjustTracker.trackMappedEventSimple(XorCipher.xorToString(new byte[]{}, ""));
            }
        }else if (daysSinceInstall == 2) {
            if (sessionCount == 3) {
                analytics.logEvent(XorCipher.xorToString(new byte[]{}, ""), null);
                AdjustTracker.trackMappedEventSimple(XorCipher.xorToString(new byte[]{}, ""));
            } else if (sessionCount == 5) {
                analytics.logEvent(XorCipher.xorToString(new byte[]{}, ""), null);
                AdjustTracker.trackMappedEventSimple(XorCipher.xorToString(new byte[]{}, ""));
            } else if (sessionCount == 10) {
                analytics.logEvent(XorCipher.xorToString(new byte[]{}, ""), null);
                AdjustTracker.trackMappedEventSimple(XorCipher.xorToString(new byte[]{}, ""));
            }
        }
    }

    /**
     * Step order matters: prepare sets the install date and analytics first, and the rollover
     * reset runs before the count is read, so a new period starts counting at 1.
     */
    public void recordSession() {
        try {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));

            prepare();

            if (isDailyRollover()) {
                AppHelper.saveInt(AppContext.getApplication(), sessionCountKey, 0);
            }

            int sessionCount = AppHelper.getInt(AppContext.getApplication(), sessionCountKey, 0);
            sessionCount += 1;
            AppHelper.saveInt(AppContext.getApplication(), sessionCountKey, sessionCount);

            int totalLaunches = AppHelper.getInt(AppContext.getApplication(), totalLaunchesKey, 0);
            totalLaunches += 1;
            AppHelper.saveInt(AppContext.getApplication(), totalLaunchesKey, totalLaunches);

            // These thresholds use >=, so the events repeat on every later session in the same
            // period, not just once.
            if (sessionCount>= 5) {
                AdjustTracker.trackMappedEventSimple(XorCipher.xorToString(new byte[]{}, ""));
            }
            if (sessionCount>= 8) {
                AdjustTracker.trackMappedEventSimple(XorCipher.xorToString(new byte[]{}, ""));
            }

            // This block has its own try, so a failure while building the revenue event does not
            // skip the retention and milestone logging below.
            try {
                // Keyed to the lifetime total, so once 8 launches have been reached this event is
                // sent on every launch.
                if (totalLaunches >= 8 && AppContext.getConfig() != null) {
                    float revenue = AppHelper.getFloat(AppContext.getApplication(), RevenueTracker.totalRevenue, 0f);
                    Bundle bundle = new Bundle();
                    bundle.putString(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                    // Sends the stored revenue total multiplied by a fixed factor, not the raw
                    // stored value.
                    bundle.putFloat(XorCipher.xorToString(new byte[]{}, ""), revenue * 7.85f);
                    bundle.putString(XorCipher.xorToString(new byte[]{}, ""), AnalyticsFacade.getSavedId());
                    bundle.putString(XorCipher.xorToString(new byte[]{}, ""), AnalyticsFacade.getUid());
                    bundle.putLong(XorCipher.xorToString(new byte[]{}, ""), System.currentTimeMillis());

                    AppContext.getConfig().logEvent(XorCipher.xorToString(new byte[]{}, ""), bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            logRetentionEvent(sessionCount);
            logOpenMilestones(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works in two phases. On day 0, with increment true, each call adds one open and returns. On
     * day 1, the first call that finds at least 3 opens logs the batch.
     */
    private void logOpenMilestones(boolean increment) {
        long daysSinceInstall = daysSinceInstall();

        if (daysSinceInstall > 1) return; //Only log for D0 and D1

        if (analytics == null) return;

        int openCount = AppHelper.getInt(AppContext.getApplication(), openCountKey, 0);

        if (daysSinceInstall == 0 && increment) {
            openCount++;
            AppHelper.saveInt(AppContext.getApplication(), openCountKey, openCount);
            return;
        }

        // Fewer than three day-0 opens means no milestone is reached, and the logged flag stays
        // unset.
        if (openCount < 3) return;

        if (daysSinceInstall == 1 && !AppHelper.getBoolean(
                AppContext.getApplication(), milestonesLoggedKey, false
        )) {
            // One event is sent for each threshold reached. For example, 9 opens meets 3, 5 and 8,
            // so three events are sent.
            int[] milestones = {3, 5, 8, 12, 15, 20, 25};

            for (int i = 0; i < milestones.length; i++) {
                if (openCount >= milestones[i]) {
                    String eventName = "";
                    switch (i) {
                        case 0: eventName = XorCipher.xorToString(new byte[]{}, ""); break;
                        case 1: eventName = XorCipher.xorToString(new byte[]{}, ""); break;
                        case 2: eventName = XorCipher.xorToString(new byte[]{}, ""); break;
                        case 3: eventName = XorCipher.xorToString(new byte[]{}, ""); break;
                        case 4: eventName = XorCipher.xorToString(new byte[]{}, ""); break;
                        case 5: eventName = XorCipher.xorToString(new byte[]{}, ""); break;
                        case 6: eventName = XorCipher.xorToString(new byte[]{}, ""); break;
                    }

                    analytics.logEvent(eventName, null);
                }
            }

            // Set after the loop so the day-1 batch is not sent again on later calls.
            AppHelper.saveBoolean(AppContext.getApplication(), milestonesLoggedKey, true);
        }
    }

    /**
     * Hours are compared as whole numbers. For example, with the last rollover at hour 100 and now
     * at hour 150, the gap is 50 hours, which is 2 days. The new rollover time is the last one
     * plus 48 hours, which keeps rollovers on the original time of day.
     */
    private boolean isDailyRollover() {
        long lastRolloverTime = AppHelper.getLong(AppContext.getApplication(), lastRolloverKey, 0);
        long currentTime = System.currentTimeMillis();

        int currentHours = (int)(currentTime / (60 * 60 * 1000));
        int lastHours = (int)(lastRolloverTime / (60 * 60 * 1000));

        if (currentHours - lastHours >= 24) {

            int daysSinceLastReset = (currentHours - lastHours) / 24;
            long newRolloverTime = lastRolloverTime + (daysSinceLastReset * 24 * 60 * 60 * 1000L);

            // With no stored time, the hour gap is the full epoch hour count, which is always at
            // least 24. The first call therefore returns true and anchors rollovers to now.
            if (lastRolloverTime == 0) {  //first launch
                newRolloverTime = currentTime;
            }

            AppHelper.saveLong(AppContext.getApplication(), lastRolloverKey, newRolloverTime);
            return true;
        }

        return false;
    }



    /**
     * Uses whole elapsed 24-hour periods, not calendar days. For example, 36 hours after install
     * gives 1. A missing install date also gives 0.
     */
    private long daysSinceInstall() {
        long installDate = AppHelper.getLong(AppContext.getApplication(), installDateKey, 0L);
        if (installDate == 0) return 0;

        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - installDate;

        return diffMillis / (24 * 60 * 60 * 1000);
    }
}
