// Stand-in for the Maticoo ads SDK (com.maticoo.sdk.core.MaticooAds); MediationBootstrap only tells it
// when the game activity resumes and pauses, which it writes to the Android log.
package com.maticoo.sdk.core;

import android.app.Activity;
import android.util.Log;

public class MaticooAds {

    private static final String TAG = "MaticooAds";

    public static void onResume(Activity activity) {
        Log.v(TAG, "resumed " + activity);
    }

    public static void onPause(Activity activity) {
        Log.v(TAG, "paused " + activity);
    }
}
