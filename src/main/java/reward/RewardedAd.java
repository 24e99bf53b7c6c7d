/*
 * Base class for rewarded ads. The constructor passes context and id to PricedAd and sets the
 * price. Subclasses implement loadAd and report results through the one stored load listener.
 * Nothing in this class schedules loadTimeoutRunnable.
 */
package reward;

import android.content.Context;

import ads.core.PricedAd;

/**
 * A priced rewarded ad that loads on request and reports the result to its load listener.
 */
public abstract class RewardedAd extends PricedAd {

    public static final int LOAD_TIMEOUT = -1;

    private RewardedAdLoadListener loadListener;

    // Reports a load that got no answer in time as failed.
    protected Runnable loadTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the listener when it runs, not when it is created, so a listener set later
            // still gets the timeout. With no listener set, the timeout is silent.
            if (loadListener != null) {
                loadListener.onLoadFailed(RewardedAd.this, LOAD_TIMEOUT, "load timed out");
            }
        }
    };

    public RewardedAd(Context context, String id, double price) {
        super(context, id);
        setPrice(price);
    }

    public void setLoadListener(RewardedAdLoadListener listener) {
        loadListener = listener;
    }

    public RewardedAdLoadListener getLoadListener() {
        return loadListener;
    }

    /** Called when the user clicked the shown ad; networks that track clicks override it. */
    public void notifyClicked() {
    }

    public abstract void loadAd();
}
