/*
 * Adapts AdManager2's rewarded-video channel to the RewardedVideoAd base class. The constructor
 * registers an AdStateListener. Each reward, show, click or close event copies the model's ad type
 * and network onto this wrapper, then forwards the event as this wrapper. A show also records an
 * impression. show() always returns true after asking the manager to show or load, and
 * hasRewardedVideo(placement) asks the manager.
 */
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

    public RewardedVideoWrapper(Context context, String placement) {
        super(context, placement);
        registerAdListener();
    }

    @Override
    public boolean show(Activity activity, String placement) {
        setExtraId(placement);
        // Readiness is not checked first; the manager method handles both showing and loading, so
        // show() returns true either way.
        AdManager2.getInstance().showRewardedVideoOrLoad(activity, placement);
        return true;
    }

    private void copyAdInfo(PricedAd model) {
        // The model's ad type is stored as the network name and its network as the network, so
        // listeners read the source that actually served the event.
        setNetworkName(model.getAdType());
        setNetwork(model.getNetwork());
    }

    private void registerAdListener() {
        AdManager2.getInstance().setRewardedListener(new AdStateListener() {
            @Override
            public void onRewarded(PricedAd model) {
                copyAdInfo(model);
                if (getListener() != null) {
                    getListener().onAdRewarded(RewardedVideoWrapper.this);
                }
            }

            @Override
            public void onShown(PricedAd model) {
                copyAdInfo(model);
                if (getListener() != null) {
                    getListener().onAdShown(RewardedVideoWrapper.this);
                }
                // The impression is recorded after the listener has handled onAdShown.
                recordImpression();
            }

            @Override
            public void onClicked(PricedAd model) {
                copyAdInfo(model);
                if (getListener() != null) {
                    getListener().onAdClicked(RewardedVideoWrapper.this);
                }
            }

            @Override
            public void onClosed(PricedAd model) {
                copyAdInfo(model);
                if (getListener() != null) {
                    getListener().onAdClosed(RewardedVideoWrapper.this);
                }
            }
        });
    }

    @Override
    public boolean hasRewardedVideo(String placement) {
        return AdManager2.getInstance().hasRewardedVideo(placement);
    }
}
