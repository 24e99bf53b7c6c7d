package ads.core;

import android.app.Activity;
import android.content.Context;

import ads.text.XorCipher;

/**
 * Base class for banner ads.
 */
public abstract class BannerAd extends AdTracker {

    public boolean loaded = false;
    private VideoListener bannerListener;

    public BannerAd(Context context, String placement) {
        super(context, placement);
        setAdType(XorCipher.xorToString(new byte[] {}, ""));
        setNetworkName(XorCipher.xorToString(new byte[] {}, ""));
    }

    /** Sets the banner listener. */
    public void setListener(VideoListener listener)
    {
        bannerListener = listener;
    }

    /** Returns the banner listener. */
    public VideoListener getListener()
    {
        return bannerListener;
    }

    /** Returns true if banner is not limited. */
    public boolean isReady()
    {
        return !isLimited();
    }

    /** Returns true if banner is loaded for placement. */
    public abstract boolean isLoaded(String placement);

    /** Shows the banner. Returns true if shown successfully. */
    public abstract boolean show(final Activity activity, final String placement);

}
