package ads.core;

import android.app.Activity;
import android.content.Context;

import ads.text.XorCipher;

/**
 * Base class for rewarded video ads.
 */
public abstract class RewardedVideoAd extends AdTracker {
    private AdListener listener;

    public RewardedVideoAd(Context context, String placement){
        super(context, placement);
        setAdType(XorCipher.xorToString(new byte[] {}, ""));
    }

    /** Sets the video ad listener. */
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** Returns the video ad listener. */
    public AdListener getListener(){
        return listener;
    }

    /** Returns true if video is not limited. */
    public boolean isReady()
    {
        return !isLimited();
    }

    /** Returns true if video is available for placement. */
    public abstract boolean hasRewardedVideo(String placement);
    /** Shows the video. Returns true if shown successfully. */
    public abstract boolean show(Activity activity, String placement);
}
