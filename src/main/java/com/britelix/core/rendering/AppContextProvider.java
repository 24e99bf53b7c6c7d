/*
 * Holds process-wide state in static fields: the application, the last activity handed in, a
 * main-looper handler made on first use, the ready flag and an h_2 built from the application.
 * initContext must run before isReady or getConfig give anything useful, because it alone sets the
 * flag and builds the h_2. Calling only setApplication leaves ready false and getConfig null.
 * Nothing here clears the activity, so getCurrentActivity returns whatever setActivity last
 * stored.
 */
package com.britelix.core.rendering;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.appevents.h_2;

import ads.text.XorCipher;
import app.billing.AppHelper;

/**
 * The one store of the application, the current activity, a main-looper handler,
 * the ready flag (first run on a new day) and the Facebook app-events logger.
 */
@SuppressLint("StaticFieldLeak")
public class AppContextProvider {

    /**
     * Milliseconds in one day, 86,400,000. Day numbers come from integer division by it, so days
     * roll over at midnight UTC, not at local midnight.
     */
    private static final long DAY_MILLIS = 1000L * 60 * 60 * 24;

    private static Application application;
    private static Activity currentActivity;
    private static Handler handler;
    private static boolean ready;
    private static h_2 logger;

    public static void setApplication(Application app) {
        application = app;
    }

    public static void initContext(Application app) {
        setApplication(app);
        // Computed once per initContext call. Later isReady calls return this stored value even
        // after midnight has passed.
        ready = isNewDay(app);
        logger = new h_2(app);
    }

    // true when the last recorded run was on another day; records this run
    private static boolean isNewDay(Context context) {
        long lastTime = AppHelper.getLong(context, XorCipher.xorToString(new byte[]{}, ""), 0L);
        long timeNow = System.currentTimeMillis();
        // Compares whole-day numbers. A stored 90,000,000 ms and a current 129,600,000 ms both
        // divide to day 1, so the result is false. With nothing stored, the default 0 is day 0, so
        // any run after the first UTC day counts as new.
        boolean newDay = timeNow / DAY_MILLIS != lastTime / DAY_MILLIS;
        if (newDay) {
            // Saved only when the day changed. Repeated runs within one day keep the first run's
            // time, so the stored value moves at most once per day.
            AppHelper.saveLong(context, XorCipher.xorToString(new byte[]{}, ""), timeNow);
        }
        return newDay;
    }

    public static void setActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Returns the same object as getApplication, typed as Context. It is null until setApplication
     * or initContext has run.
     */
    public static Context getContext() {
        return application;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Synchronized so two threads asking at once share one Handler. It is bound to the main looper
     * whatever thread calls, so work posted to it runs on the UI thread.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static boolean isReady() {
        return ready;
    }

    public static h_2 getConfig() {
        return logger;
    }
}
