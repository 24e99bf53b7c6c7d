/*
 * Extends AdTracker with an event listener and replaces its limit check with a time-based one. The
 * ad counts as limited only when limitSeconds is positive and isTimeLimitReached reports true.
 * isReady is the plain negation of that check, and subclasses supply load and show.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ads.callbacks.AdEventListener;
import ads.text.XorCipher;

/**
 * Base class for ads whose limit is checked through AdTracker.
 */
public abstract class  NativeAd extends AdTracker {
    private AdEventListener listener;

    public NativeAd(Context context, String placement) {
        super(context, placement);

        setAdType(XorCipher.xorToString(new byte[] {},""));

    }

    public AdEventListener getListener() {
        return listener;
    }

    public void setListener(AdEventListener listener){
        this.listener = listener;
    }

    @Override
    public boolean isLimited(){
        // A limitSeconds of zero or less turns the limit off, so the ad is never limited. Because
        // && short-circuits, isTimeLimitReached is not called in that case.
        boolean limitReached = limitSeconds > 0 && isTimeLimitReached();
        Log.v(XorCipher.xorToString(new byte[] {},""), XorCipher.xorToString(new byte[] {},"") + adType + XorCipher.xorToString(new byte[] {},"") + placementId + XorCipher.xorToString(new byte[] {},"") + limitReached + XorCipher.xorToString(new byte[] {},"") + limitReached);
        return limitReached;
    }

    public boolean isReady(){
        return !isLimited();
    }

    public abstract void show(Activity activity, int fallbackTask);
    public abstract void load();
}
