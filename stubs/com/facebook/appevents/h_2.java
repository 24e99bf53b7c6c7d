// Stand-in for the Facebook SDK's app-events logger (AppEventsLogger, here under its scrambled name h_2).
// It writes each event to the Android log instead of sending it.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class h_2 {

    private static final String TAG = "AppEvents";

    private final Context context;

    public h_2(Context context) {
        this.context = context;
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, context.getPackageName() + " " + eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.d(TAG, context.getPackageName() + " " + eventName + " " + valueToSum + " " + parameters);
    }
}
