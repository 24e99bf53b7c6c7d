// Stand-in for the IronSource SDK's entry point (com.ironsource.mediationsdk.IronSource), offerwall part.
// It reaches no server: an app key makes the offerwall available; showing it opens and then closes it,
// each on the main looper as the SDK would call back. No offer is completed, so no credits are given.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

public class IronSource {
    private static final String TAG = "IronSource";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static OfferwallListener offerwallListener;
    private static boolean offerwallAvailable;
    private static String userId;
    private static String nextShowError;

    public enum AD_UNIT { OFFERWALL }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.d(TAG, "init " + appKey + " for " + userId);
        offerwallAvailable = !TextUtils.isEmpty(appKey);
        HANDLER.post(() -> {
            if (offerwallListener != null) offerwallListener.onOfferwallAvailable(offerwallAvailable);
        });
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    // Makes the next show fail with this message; only a test calls it.
    public static void failNextShow(String message) {
        nextShowError = message;
    }

    public static void showOfferwall() {
        if (!offerwallAvailable || nextShowError != null) {
            String message = offerwallAvailable ? nextShowError : "offerwall not available";
            nextShowError = null;
            HANDLER.post(() -> {
                if (offerwallListener != null) offerwallListener.onOfferwallShowFailed(new IronSourceError(message));
            });
            return;
        }
        Log.d(TAG, "offerwall shown");
        HANDLER.post(() -> {
            if (offerwallListener != null) offerwallListener.onOfferwallOpened();
        });
        HANDLER.post(() -> {
            if (offerwallListener != null) offerwallListener.onOfferwallClosed();
        });
    }
}
