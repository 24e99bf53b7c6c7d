/*
 * Sends one day-two retention event to Firebase Analytics and one to Adjust, each guarded by its
 * own stored boolean so it fires at most once. The first time the hour count is read with no
 * stored value, the current time is saved as the start time. init must run before trackEvents for
 * the Firebase event; the Adjust event does not need it.
 */
package ads5;

import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AdjustTracker;
import app.billing.AppHelper;
import ads.text.XorCipher;
import com.britelix.core.rendering.AppContextProvider;
import sdk.facade.AppContext;

public class AnalyticsTracker {
    private final String TAG = XorCipher.xorToString(new byte[]{}, "");
    public boolean active = false;

    // Keys obfuscated via XorCipher
    private static String eventSentKey = XorCipher.xorToString(new byte[]{}, "");
    private static String adjustEventSentKey = XorCipher.xorToString(new byte[]{}, "");
    private static String startTimeKey = XorCipher.xorToString(new byte[]{}, "");

    // Eagerly created singleton.
    private static final AnalyticsTracker instance = new AnalyticsTracker();

    /**
     * Stays null until init, and trackRetentionEvent returns early while it is null.
     */
    private FirebaseAnalytics firebaseAnalytics = null;

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    private AnalyticsTracker() { }

    public void init() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(AppContext.getApplication());
        }
    }

    public void trackEvents() {
        // Order matters on first run: the Firebase check stores the start time, which the Adjust
        // check then reads.
        trackRetentionEvent();
        trackRetentionOnce();
    }

    public void trackRetentionOnce() {
        // The window is more than 24 and at most 48 hours. Both values are counted in whole clock
        // hours, so a start at 10:59 and a check at 11:01 give 1, not 0.
        if (getHoursSinceStart() > 24 && getHoursSinceStart() <= 48) {
            boolean adjustEventSent = AppHelper.getBoolean(AppContextProvider.getContext(), adjustEventSentKey, false);
            if (!adjustEventSent) {
                AdjustTracker.trackMappedEventSimpleLogged(XorCipher.xorToString(new byte[]{}, ""));
                AppHelper.saveBoolean(AppContextProvider.getContext(), adjustEventSentKey, true);
            }
        }
    }

    private void trackRetentionEvent() {
        // Skipping here leaves the sent flag false, so the event can still fire inside the window
        // once init has run.
        if (firebaseAnalytics == null) return;
        if (getHoursSinceStart() > 24 && getHoursSinceStart() <= 48) {
            boolean eventSent = AppHelper.getBoolean(AppContextProvider.getContext(), eventSentKey, false);
            if (!eventSent) {
                firebaseAnalytics.logEvent(XorCipher.xorToString(new byte[]{}, ""), null);
                AppHelper.saveBoolean(AppContextProvider.getContext(), eventSentKey, true);
            }
        }
    }

    private int getHoursSinceStart() {
        long storedStartTime = AppHelper.getLong(AppContextProvider.getContext(), startTimeKey, 0L);
        long currentTime = System.currentTimeMillis();
        // Truncating to whole hours since the epoch keeps the value well within int range.
        int currentHours = (int) (currentTime / (60 * 60 * 1000));
        int storedHours = (int) (storedStartTime / (60 * 60 * 1000));
        // storedHours was computed from 0 before this save, so the first call returns the hours
        // since the epoch, which is far above 48 and sends no event.
        if (storedStartTime == 0) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            AppHelper.saveLong(AppContextProvider.getContext(), startTimeKey, currentTime);
        }
        return currentHours - storedHours;
    }
}
