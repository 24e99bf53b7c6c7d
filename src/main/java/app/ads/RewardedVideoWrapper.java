package app.ads;

import ads.callbacks.AdStateListener;
import ads.core.PricedAd;
import ads.core.RewardedVideoAd;
import ads5.AdManager2;
import android.app.Activity;
import android.content.Context;

/**
 * 插屏视频广告包装
 */
public class RewardedVideoWrapper extends RewardedVideoAd {

    public RewardedVideoWrapper(Context context, String type) {
        super(context, type);
        registerAdListener();
    }

    @Override
    public boolean show(Activity activity, String type) {
        setExtraId(type);
        AdManager2.getInstance().showRewardedVideoOrLoad(activity, type);
        return true;
    }

    private void copyAdInfo(PricedAd model) {
        setNetworkName(model.getAdType());
        setNetwork(model.getNetwork());
    }

    private void registerAdListener() {
        AdManager2.getInstance().setInterstitialListener(new AdStateListener() {
            @Override
            public void onAdLoaded(PricedAd model) {
                copyAdInfo(model);
                if (getListener() != null) {
                    getListener().a(RewardedVideoWrapper.this);
                }
            }

            @Override
            public void onAdShow(PricedAd model) {
                copyAdInfo(model);
                if (getListener() != null) {
                    getListener().b(RewardedVideoWrapper.this);
                }
                recordImpression();
            }

            @Override
            public void onAdClicked(PricedAd model) {
                copyAdInfo(model);
                if (getListener() != null) {
                    getListener().c(RewardedVideoWrapper.this);
                }
            }

            @Override
            public void onAdClosed(PricedAd model) {
                copyAdInfo(model);
                if (getListener() != null) {
                    getListener().d(RewardedVideoWrapper.this);
                }
            }
        });
    }

    @Override
    public boolean hasRewardedVideo(String type) {
        return AdManager2.getInstance().hasRewardedVideo(type);
    }
}
