package ads.bigo;

import android.app.Activity;
import android.content.Context;

import ads.core.ShowableAd;

import ads.bigo2.BigoAdManager;

import ads.bigo2.RewardAdListener;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

public class BigoInterstitialAd extends ShowableAd {
    public BigoInterstitialAd(Context context, String str) {
        super(context, str);
        init();
    }

    private void init() {
        BigoAdManager.getInstance().setAdListener(new RewardAdListener() {
            @Override
            public void onAdClicked() {
                if (BigoInterstitialAd.this.getShowListener() != null) {
                    BigoInterstitialAd.this.getShowListener().onAdClicked(BigoInterstitialAd.this);
                }
            }

            @Override
            public void onAdClose() {
                if (BigoInterstitialAd.this.getShowListener() != null) {
                    BigoInterstitialAd.this.getShowListener().onAdClosed(BigoInterstitialAd.this);
                }
            }

            @Override
            public void onAdImpression() {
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
        });
    }

    @Override
    public void show(Activity activity, String str) {
        BigoAdManager.getInstance().showInterstitial();
    }

    @Override
    public boolean isAvailable() {
        return !hasReachedLimit() && BigoAdManager.getInstance().isInterstitialReady();
    }
}
