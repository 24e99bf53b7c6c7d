// Stand-in for the Tapjoy SDK (com.tapjoy.Tapjoy). It reaches no server: MediationBootstrap reads its
// version, which is the stand-in's own; connect succeeds with an SDK key and fails without one, on the
// main looper as the SDK would call back; placements are TJPlacement stand-ins.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {
    private static final String TAG = "Tapjoy";
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static boolean connected;

    public static String getVersion() {
        return "stand-in";
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        Log.d(TAG, "connect " + sdkKey + " " + flags);
        HANDLER.post(() -> {
            connected = !TextUtils.isEmpty(sdkKey);
            if (connected) listener.onConnectSuccess();
            else listener.onConnectFailure();
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setUserID(String userId) {
        Log.d(TAG, "user " + userId);
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }
}
