/*
 * Adapts the ads4 BidManager singleton to the InterstitialAd2 base class. A listener field is
 * registered with the manager at construction and turns video events into base-listener calls. An
 * impression is recorded and reported as onAdLoaded, a click is reported as onAdShown, a skip as
 * onAdClosed, and both finish and close as onAdFailed. load() dismisses the first offer when any
 * exist. isLoaded() needs offers, a ready manager and an unreached display limit.
 */
package app.ads;

import ads.core.AdEventListener;
import ads.core.InterstitialAd2;
import ads.text.XorCipher;
import ads4.BidManager;
import android.content.Context;

/**
 * 插屏视频适配器
 */
public class RewardedVideoAdapter extends InterstitialAd2 {

    /**
     * This field is initialized before the constructor body runs, so setAdListener always receives
     * this instance rather than null.
     */
    private AdEventListener videoListener = new AdEventListener() {
        @Override
        public void onAdSkipped() {
            if (getListener() != null) {
                getListener().onAdClosed(RewardedVideoAdapter.this);
            }
        }

        @Override
        public void onAdFinished() {
            if (getListener() != null) {
                getListener().onAdFailed(RewardedVideoAdapter.this);
            }
        }

        @Override
        public void onAdImpression() {
            // The impression is recorded before the listener is notified.
            recordImpression();
            if (getListener() != null) {
                getListener().onAdLoaded(RewardedVideoAdapter.this);
            }
        }

        @Override
        public void onAdClicked() {
            if (getListener() != null) {
                getListener().onAdShown(RewardedVideoAdapter.this);
            }
        }

        @Override
        public void onAdClosed() {
            if (getListener() != null) {
                getListener().onAdFailed(RewardedVideoAdapter.this);
            }
        }
    };

    public RewardedVideoAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
        BidManager.getInstance().setAdListener(videoListener);
    }

    @Override
    public void load() {
        // With no offers, load() does nothing.
        if (BidManager.getInstance().hasOffers()) {
            BidManager.getInstance().dismissFirst();
        }
    }

    @Override
    public boolean isLoaded() {
        // The conditions short-circuit in order: with no offers, neither isReady() nor the limit
        // is checked.
        return BidManager.getInstance().hasOffers()
                && BidManager.getInstance().isReady()
                && !hasReachedLimit();
    }
}
