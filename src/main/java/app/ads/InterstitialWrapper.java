/*
 * Adapts AdManager2's interstitial channel to the BannerAd base class. The constructor registers
 * an AdRewardListener. Each click, close or show event copies the model's ad type and network onto
 * this wrapper before forwarding it as this wrapper. Visibility changes write straight into the
 * base class's loaded flag. show() always returns true after handing the placement to the manager,
 * and isLoaded(placement) asks the manager whether that placement is ready.
 */
package app.ads;

import ads.callbacks.AdRewardListener;
import ads.core.BannerAd;
import ads.core.ShowableAd;
import ads5.AdManager2;
import android.app.Activity;
import android.content.Context;

/**
 * 广告包装
 */
public class InterstitialWrapper extends BannerAd {

    public InterstitialWrapper(Context context, String placement) {
        super(context, placement);
        registerAdListener();
    }

    /**
     * The ad type goes into the network name and the network into the network, so the wrapper
     * reports whichever ad the manager actually served.
     */
    private void copyAdInfo(ShowableAd model) {
        setNetworkName(model.getAdType());
        setNetwork(model.getNetwork());
    }

    private void registerAdListener() {
        AdManager2.getInstance().setAdStateListener(new AdRewardListener() {
            @Override
            public void onAdClicked(ShowableAd model) {
                copyAdInfo(model);
                if (getListener() != null) {
                    getListener().onAdClicked(InterstitialWrapper.this);
                }
            }

            @Override
            public void onAdClosed(ShowableAd model) {
                copyAdInfo(model);
                if (getListener() != null) {
                    getListener().onAdClosed(InterstitialWrapper.this);
                }
            }

            @Override
            public void onAdShown(ShowableAd model) {
                copyAdInfo(model);
                if (getListener() != null) {
                    getListener().onAdShown(InterstitialWrapper.this);
                }
                // The impression is recorded after the listener has been told the ad was shown.
                recordImpression();
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                // Hiding the ad sets loaded to false and showing it sets loaded to true.
                loaded = visible;
            }
        });
    }

    @Override
    public boolean show(Activity activity, String placement) {
        setExtraId(placement);
        AdManager2.getInstance().showInterstitial(activity, placement);
        // Readiness is not checked before showing, so true is returned even when no interstitial
        // was ready for the placement.
        return true;
    }

    @Override
    public boolean isLoaded(String placement) {
        return AdManager2.getInstance().isInterstitialReady(placement);
    }
}
