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
    @Override
    public boolean isLoaded() {
        return !hasReachedLimit() && BigoAdManager.getInstance().isRewardVideoReady();
    }

    public BigoRewardVideoAd(Context context, String str) {
        super(context, str);
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
        init();
    }

    private void init() {
        BigoAdManager.getInstance().setAdListener(new RewardAdListener() {
            @Override
            public void onAdClicked() {
                if (BigoRewardVideoAd.this.getListener() != null) {
                    BigoRewardVideoAd.this.getListener().onRewardClicked(BigoRewardVideoAd.this);
                }
            }

            @Override
            public void onAdClose() {
                if (BigoRewardVideoAd.this.getListener() != null) {
                    BigoRewardVideoAd.this.getListener().onRewardClosed(BigoRewardVideoAd.this);
                }
            }

            @Override
            public void onAdImpression() {
                BigoRewardVideoAd.this.recordImpression();
                if (BigoRewardVideoAd.this.getListener() != null) {
                    BigoRewardVideoAd.this.getListener().onRewardShown(BigoRewardVideoAd.this);
                }
            }

            @Override
            public void onAdRewarded() {
                if (BigoRewardVideoAd.this.getListener() != null) {
                    BigoRewardVideoAd.this.getListener().onRewarded(BigoRewardVideoAd.this);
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
        });
    }

    @Override
    public void showAd(Activity activity, String str) {
        BigoAdManager.getInstance().showRewardVideo();
    }
}
