/*
 * Adds a listener slot and a load contract to AdTracker. Readiness here depends only on the
 * tracker's limit check, so a caller that needs loaded content must also check isLoaded.
 */
package ads.core;

import android.content.Context;

import ads.text.XorCipher;

public abstract class LoadableAd extends AdTracker {

    public LoadableAd(Context context, String placement) {
        super(context, placement);
        setAdType(XorCipher.xorToString(new byte[] {},""));
    }

    private LoadableAdListener listener;

    public LoadableAdListener getListener(){
        return listener;
    }
    
    public void setListener(LoadableAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike PricedAd, this does not consult isLoaded, so it can return true for an ad that has
     * not finished loading.
     */
    public boolean isReady() {
        return !isLimited();
    }

    public abstract boolean isLoaded();
    
    public abstract void load();
    
}
