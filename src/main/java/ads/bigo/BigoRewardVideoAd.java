/*
 * Adapts the shared BigoAdManager reward video to the PricedAd contract in the same way as the
 * interstitial. One RewardAdListener built at construction forwards clicks, closes, impressions
 * and rewards to this ad's listener. show swaps that listener into the manager singleton before
 * displaying. Unlike the interstitial, a failed showing through onAdError is passed on as a close.
 */
package ads.bigo;

import android.app.Activity;
import android.content.Context;

import ads.core.PricedAd;

import ads.bigo2.BigoAdManager;

import ads.bigo2.RewardAdListener;

import ads.text.XorCipher;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

public class BigoRewardVideoAd extends PricedAd {
    // handed to the shared BigoAdManager when this ad is the one shown
    private RewardAdListener showListener;

    @Override
    public boolean isLoaded() {
        // Nothing is cached here, so the answer can change between calls without any callback
        // firing.
        return !hasReachedLimit() && BigoAdManager.getInstance().isRewardVideoReady();
    }

    public BigoRewardVideoAd(Context context, String placement) {
        super(context, placement);
        // The network label is set once, in the constructor and before init, from a constant built
        // through XorCipher.
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
        init();
    }

    private void init() {
        showListener = new RewardAdListener() {
            @Override
            public void onAdClicked() {
                if (BigoRewardVideoAd.this.getListener() != null) {
                    BigoRewardVideoAd.this.getListener().onAdClicked(BigoRewardVideoAd.this);
                }
            }

            @Override
            public void onAdClose() {
                if (BigoRewardVideoAd.this.getListener() != null) {
                    BigoRewardVideoAd.this.getListener().onAdClosed(BigoRewardVideoAd.this);
                }
            }

            @Override
            public void onAdImpression() {
                // The impression is counted even when no outer listener is set, because
                // recordImpression runs before the null check.
                BigoRewardVideoAd.this.recordImpression();
                if (BigoRewardVideoAd.this.getListener() != null) {
                    BigoRewardVideoAd.this.getListener().onAdShown(BigoRewardVideoAd.this);
                }
            }

            @Override
            public void onAdRewarded() {
                // The reward is forwarded only when a listener is set; with none, it is dropped
                // and not replayed later.
                if (BigoRewardVideoAd.this.getListener() != null) {
                    BigoRewardVideoAd.this.getListener().onAdRewarded(BigoRewardVideoAd.this);
                }
            }

            @Override
            public void onError(AdError adError) {
            }

            @Override
            public void onAdLoaded(RewardVideoAd rewardVideoAd) {
            }

            @Override
            public void onAdError(AdError adError) {
                // onAdError is reported as onAdClosed, so the outer listener hears a close even
                // when playback fails, and it gets no separate error call.
                if (BigoRewardVideoAd.this.getListener() != null) {
                    BigoRewardVideoAd.this.getListener().onAdClosed(BigoRewardVideoAd.this);
                }
            }
        };
    }

    @Override
    public void show(Activity activity, String tag) {
        // The order matters: the manager must hold this ad's listener before showRewardVideo, or
        // the events would go to the ad shown before.
        BigoAdManager.getInstance().setAdListener(showListener);
        BigoAdManager.getInstance().showRewardVideo();
    }
}
