package ads.core;

import android.content.Context;

import ads.text.XorCipher;

/**
 * Interstitial ad with loop and total impression limits.
 * Shown only when not limited.
 */
public abstract class InterstitialAd2 extends BaseAd {

    private InterstitialAdListener listener;

    private static String keyPrefix = XorCipher.xorToString(new byte[] {},"");

    public InterstitialAd2(Context context, String placement) {
        super(context, placement);
        setAdType(XorCipher.xorToString(new byte[] {},""));
    }

    @Override
    String buildKey()
    {
        return keyPrefix + placement;
    }

    /** Returns true if ad is loaded and not limited. */
    public boolean isReady(){
        return isLoaded() && !isLimited();
    }

    public InterstitialAdListener getListener(){
        return listener;
    }
    
    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public abstract boolean isLoaded();
    public abstract void load();
    
}
