/*
 * Adapts the shared BigoAdManager interstitial to the ShowableAd contract. The constructor builds
 * one RewardAdListener that turns manager callbacks into calls on this ad's show listener. show
 * installs that listener on the manager singleton before asking it to display, so the ad shown
 * most recently receives the events. Availability combines this ad's own impression limit with the
 * manager's readiness.
 */
package ads.bigo;

import android.app.Activity;
import android.content.Context;

import ads.core.ShowableAd;

import ads.bigo2.BigoAdManager;

import ads.bigo2.RewardAdListener;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

public class BigoInterstitialAd extends ShowableAd {
    // handed to the shared BigoAdManager when this ad is the one shown
    private RewardAdListener showListener;

    public BigoInterstitialAd(Context context, String placement) {
        super(context, placement);
        init();
    }

    private void init() {
        // Load, error and reward callbacks are left empty, since nothing in this class loads and
        // an interstitial grants no reward; only click, close and impression reach the outer
        // listener.
        showListener = new RewardAdListener() {
            @Override
            public void onAdClicked() {
                if (BigoInterstitialAd.this.getShowListener() != null) {
                    BigoInterstitialAd.this.getShowListener().onAdClicked(BigoInterstitialAd.this);
                }
            }

            @Override
            public void onAdClose() {
                // The close is passed on only when a show listener is set; with none, the event is
                // dropped.
                if (BigoInterstitialAd.this.getShowListener() != null) {
                    BigoInterstitialAd.this.getShowListener().onAdClosed(BigoInterstitialAd.this);
                }
            }

            @Override
            public void onAdImpression() {
                // The impression is recorded before the null check, so it is counted even when no
                // show listener is set.
                BigoInterstitialAd.this.recordImpression();
                if (BigoInterstitialAd.this.getShowListener() != null) {
                    BigoInterstitialAd.this.getShowListener().onAdShown(BigoInterstitialAd.this);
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
            }

            @Override
            public void onAdRewarded() {
            }
        };
    }

    @Override
    public void show(Activity activity, String tag) {
        // The listener must be installed before showInterstitial, because the manager is a
        // singleton whose listener would otherwise still belong to the ad shown before.
        BigoAdManager.getInstance().setAdListener(showListener);
        BigoAdManager.getInstance().showInterstitial();
    }

    @Override
    public boolean isAvailable() {
        // The local limit is checked first, so the manager is queried only while the limit is not
        // reached.
        return !hasReachedLimit() && BigoAdManager.getInstance().isInterstitialReady();
    }
}
