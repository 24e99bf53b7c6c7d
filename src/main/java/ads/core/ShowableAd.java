package ads.core;

import android.app.Activity;
import android.content.Context;

import ads.text.XorCipher;

/**
 * Base class for ads shown on demand.
 */
public abstract class ShowableAd extends BaseAd {

    private RewardListener showListener;

    private static String keyPrefix = XorCipher.xorToString(new byte[] {},"");

    public ShowableAd(Context context, String placement) {
        super(context, placement);
        setAdType(XorCipher.xorToString(new byte[] {},""));
    }

    @Override
    String buildKey()
    {
        return keyPrefix + placement;
    }

    /** Sets the reward listener for this ad. */
    public void setShowListener(RewardListener listener)
    {
        showListener = listener;
    }

    /** Returns the reward listener for this ad. */
    public RewardListener getShowListener()
    {
        return showListener;
    }

    /** Returns true if ad is available and not limited. Subclasses implement isAvailable(). */
    public boolean isReady(){
        return isAvailable() && !isLimited();
    }

    /** Returns true if ad is loaded. Subclasses implement this. */
    public abstract boolean isAvailable();

    /** Shows the ad. Subclasses implement this. */
    public abstract void show(Activity activity, String tag);

}
