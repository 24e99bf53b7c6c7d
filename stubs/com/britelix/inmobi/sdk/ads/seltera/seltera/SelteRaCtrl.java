// Stand-in for the SelteRa SDK's controller (a service that is not rebuilt): it keeps its config and the
// game's on/off switch; selteRaCtrl(flag) turns it on (flag != 0) or off and tells both listeners.
package com.britelix.inmobi.sdk.ads.seltera.seltera;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.britelix.inmobi.sdk.ads.seltera.seltera.listener.SelteRaListener;

public class SelteRaCtrl {

    private static final String TAG = "SelteRa";
    private static final SelteRaCtrl instance = new SelteRaCtrl();

    private SelteRaListener listener;
    private SelteRaListener realListener;
    private boolean started;
    private boolean successUsed;

    public static SelteRaCtrl getInstance() {
        return instance;
    }

    public void init(Application app, String segmentId) {
        Log.v(TAG, "init " + segmentId);
    }

    public void setSelteRaListener(SelteRaListener l) {
        listener = l;
    }

    public void setRealSelteRaListener(SelteRaListener l) {
        realListener = l;
    }

    public void setSelteRaConfig(String config, String extra) {
        Log.v(TAG, "config " + config + " " + extra);
    }

    public void selteRaCtrl(int flag) {
        started = flag != 0;
        if (started) {
            successUsed = true;
        }
        if (listener != null) {
            listener.w(started);
        }
        if (realListener != null) {
            realListener.w(started);
        }
    }

    public boolean isSuccessUsed() {
        return successUsed;
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
